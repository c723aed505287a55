/*
 * Shows a full-screen page with a toolbar and a tab strip over a pager whose pages come from
 * MyPagerAdapter. initData reads the book details from the launching Intent, sets up the toolbar
 * and back actions, styles the tabs, then builds the adapter from the shared PageFactory's book
 * path before attaching the tab strip to the pager. A static field keeps a ReadActivity passed in
 * through fin, so readFinsh can close that reader from elsewhere.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.astuetz.PagerSlidingTabStrip;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Ebook_CollectBean;
import com.calbedor.bj.zgjyzs.yuedu.read_book.adapter.MyPagerAdapter;
import com.calbedor.bj.zgjyzs.yuedu.read_book.base.BaseActivity;
import com.calbedor.bj.zgjyzs.yuedu.read_book.db.BookCatalogue;
import com.calbedor.bj.zgjyzs.yuedu.read_book.util.FileUtils;
import com.calbedor.bj.zgjyzs.yuedu.read_book.util.HLCZ_YueDu_ViewPager;
import com.calbedor.bj.zgjyzs.yuedu.read_book.util.PageFactory;

import java.util.ArrayList;

public class MarkActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.pager)
    HLCZ_YueDu_ViewPager pager;
    @Bind(R.id.mark_back)
    ImageView mark_back;

    private DisplayMetrics dm;
    private Typeface typeface;
    private Config config;
    private String bookname;
    private String bookyear;
    private String bookmonth;
    private String bookday;
    private String bookpath;
    private String wcmnid;
    ArrayList<HLCZ_YueDu_Ebook_CollectBean> booklist;
    /**
     * Static, so it is shared by every MarkActivity and outlives each instance until fin replaces
     * it.
     */
    public static ReadActivity mcontext;

    private ArrayList<BookCatalogue> catalogueList = new ArrayList<>();
    private PageFactory pageFactory;

    @Override
    public int getLayoutRes() {
        // Supplying the layout id also sets the window to full screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_mark;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        bookname = intent.getStringExtra("bookname");
        bookyear = intent.getStringExtra("bookyear");
        bookmonth = intent.getStringExtra("bookmonth");
        bookday = intent.getStringExtra("bookday");
        bookpath = intent.getStringExtra("Bookpath");
        wcmnid=intent.getStringExtra("wcmnid");
        // The Intent must carry this extra, because the log line below calls toString on the list.
        booklist = (ArrayList<HLCZ_YueDu_Ebook_CollectBean>) intent.getSerializableExtra("booklist");
        pageFactory = PageFactory.getInstance();
        Log.e("mulushuqian","目录书签接收数据===bookname="+bookname+",bookyear="+bookyear+",bookmonth="+bookmonth+",bookday="+bookday+"bookpath="+bookpath+",booklist="+booklist.toString());
        config = Config.getInstance();
        dm = getResources().getDisplayMetrics();
        typeface = config.getTypeface();

        // The toolbar must become the action bar first, or getSupportActionBar on the next line
        // has nothing to return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mark_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (getSupportActionBar() != null) {
            // The title is the file name of the PageFactory's current book path, not the bookname
            // extra.
            getSupportActionBar().setTitle(FileUtils.getFileName(pageFactory.getBookPath()));
        }
        // Runs after dm and typeface are set above, since the tab styling reads both.
        setTabsValue();

        // The adapter is set before the tab strip is attached, because PagerSlidingTabStrip needs
        // a pager that already has an adapter.
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), pageFactory.getBookPath(), bookname, bookyear,bookmonth,bookday,wcmnid));
        tabs.setViewPager(pager);

    }

    @Override
    protected void initListener() {

    }

    /**
     * Converts dp and sp sizes to pixels with the screen metrics and truncates them to int, so at
     * density 2.0 the 2 dp indicator becomes 4 px, and at scaled density 1.5 the 16 sp text
     * becomes 24 px.
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        tabs.setTypeface(typeface, Typeface.NORMAL);
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(getResources().getColor(R.color.hlcz_yudu_zhiku_daohang_down));
        tabs.setTabBackground(0);
    }

    /**
     * Replaces the list that initData read from the Intent.
     */
    public void setBookList(ArrayList<HLCZ_YueDu_Ebook_CollectBean> booklist) {
        this.booklist = booklist;
    }
    /**
     * Must be called before readFinsh, which finishes whatever activity is stored here.
     */
    public  static void fin(ReadActivity context){
        mcontext = context;
        Log.e("close", "传入ReadActivity对象");
    }

    /**
     * Throws if fin was never called, because mcontext is then null.
     */
    public  static void readFinsh() {
        mcontext.finish();
        Log.e("close", "关闭ReadActivity");
    }

    /**
     * Returns the activity last passed to fin, or null if none was.
     */
    public  static ReadActivity getRead() {
        return mcontext;
    }


}
