/*
 * Shows a two-tab screen for a book's table of contents and its bookmarks. onCreate copies the
 * book name, date parts, newsid and wcmnid from the intent into fields, logs them, binds the views
 * and opens the contents tab. Each tab selection in setstatue builds a new fragment from those
 * fields and replaces whatever the frame holds. The previous tab's fragment is therefore
 * discarded, and a tab starts from scratch every time it is chosen. The header recolouring marks
 * which tab is active.
 */
package com.calbedor.bj.zgjyzs.yuedu.ebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.ebook.fragment_list.HLCZ_YueDu_Ebook_BookTag_Fragment;
import com.calbedor.bj.zgjyzs.yuedu.ebook.fragment_list.HLCZ_YueDu_Ebook_MuLu_Fragment;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 功能描述：目录和书签/HLCZ_YueDu_Ebook_MuLu_BookTag_Activity。
 */
public class HLCZ_YueDu_Ebook_MuLu_BookTag_Activity extends AutoLayoutActivity implements View.OnClickListener {
    private LinearLayout hlcz_yuedu_ebook_mulu_booktag_back;
    private TextView hlcz_yuedu_ebook_mulu_booktag_booktitle;
    //目录和书签
    private RelativeLayout hlcz_yuedu_ebook_mulu_booktag_mulu_relative,hlcz_yuedu_ebook_mulu_booktag_tage_relative;
    //目录和书签标志
    private TextView hlcz_yuedu_ebook_mulu_booktag_mulu_text,hlcz_yuedu_ebook_mulu_booktag_tag_text1;
    private View hlcz_yuedu_ebook_mulu_booktag_mulu_view,hlcz_yuedu_ebook_mulu_booktag_tag_view;
    //碎片管理器
    private FragmentManager manager;
    //目录和书签的fragment
    private HLCZ_YueDu_Ebook_MuLu_Fragment mulu;
    private HLCZ_YueDu_Ebook_BookTag_Fragment booktag;

    //设置标志
    public static final int MULU=100,BOOKTAG=200;
    //书的信息
    private String bookname,bookyear,bookmonth,bookday,tag,newsid,wcmnid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hlcz_yuedu_mulu_booktag);
        //接收书名
        Intent intent = getIntent();
        bookname = intent.getStringExtra("bookname");
        bookyear = intent.getStringExtra("bookyear");//年
        bookmonth = intent.getStringExtra("bookmonth");//月
        bookday= intent.getStringExtra("bookday");
        newsid=intent.getStringExtra("newsid");
        wcmnid=intent.getStringExtra("wcmnid");

        Log.e("mulushuqian","电子书传递的目录和书签==="+"bookname="+bookname+",bookyear="+bookyear+",bookmonth="+bookmonth+",bookday=="+bookday+",newsid="+newsid);
        getwidget();
        // manager must be set before setstatue(MULU), which uses it to commit the first fragment;
        // getwidget must also run first because setstatue recolours the tab views.
        manager = getSupportFragmentManager();
        setstatue(MULU);

        // When the name is null or empty, the title keeps the text the layout gives it.
        if (bookname != null && !bookname.equals(""))
            hlcz_yuedu_ebook_mulu_booktag_booktitle.setText(bookname);//设置书名称

        hlcz_yuedu_ebook_mulu_booktag_back.setOnClickListener(this);
        hlcz_yuedu_ebook_mulu_booktag_mulu_relative.setOnClickListener(this);
        hlcz_yuedu_ebook_mulu_booktag_tage_relative.setOnClickListener(this);
    }

    /**
     * 得到目录和书签widget信息
     */
    public void getwidget(){
        hlcz_yuedu_ebook_mulu_booktag_back = (LinearLayout)findViewById(R.id.hlcz_yuedu_ebook_mulu_booktag_back);
        hlcz_yuedu_ebook_mulu_booktag_booktitle = (TextView)findViewById(R.id.hlcz_yuedu_ebook_mulu_booktag_booktitle);
        //目录的
        hlcz_yuedu_ebook_mulu_booktag_mulu_relative = (RelativeLayout)findViewById(R.id.hlcz_yuedu_ebook_mulu_booktag_mulu_relative);
        hlcz_yuedu_ebook_mulu_booktag_mulu_text = (TextView)findViewById(R.id.hlcz_yuedu_ebook_mulu_booktag_mulu_text);
        hlcz_yuedu_ebook_mulu_booktag_mulu_view = findViewById(R.id.hlcz_yuedu_ebook_mulu_booktag_mulu_view);
        //书签的
        hlcz_yuedu_ebook_mulu_booktag_tage_relative = (RelativeLayout)findViewById(R.id.hlcz_yuedu_ebook_mulu_booktag_tage_relative);
        // This field is bound to the id hlcz_yuedu_ebook_mulu_booktag_tag_text, whose name has no
        // trailing 1.
        hlcz_yuedu_ebook_mulu_booktag_tag_text1= (TextView)findViewById(R.id.hlcz_yuedu_ebook_mulu_booktag_tag_text);
        hlcz_yuedu_ebook_mulu_booktag_tag_view = findViewById(R.id.hlcz_yuedu_ebook_mulu_booktag_tag_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hlcz_yuedu_ebook_mulu_booktag_back://返回
                finish();
                break;
            case R.id.hlcz_yuedu_ebook_mulu_booktag_mulu_relative://设置目录显示
                setstatue(MULU);
                break;
            case R.id.hlcz_yuedu_ebook_mulu_booktag_tage_relative://设置书签显示
                setstatue(BOOKTAG);
                break;
            default:
                break;
        }
    }

    /**
     * 设置目录和书签显示
     */
    public void setstatue(int status){
        switch (status){
            case MULU:
                //设置fragment内容
                mulu = new HLCZ_YueDu_Ebook_MuLu_Fragment();
                // Both fragments take the same six arguments, with null as the first one and
                // wcmnid as the last.
                mulu.setData(null, bookname, bookyear, bookmonth, bookday, wcmnid);
                // replace removes the fragment currently in the frame, so only one tab's fragment
                // exists at a time.
                manager.beginTransaction().replace(R.id.hlcz_yuedu_ebook_mulu_booktag_frame,mulu,"mulu").commit();
                //设置文字的颜色
                hlcz_yuedu_ebook_mulu_booktag_mulu_text.setTextColor(getResources().getColor(R.color.hlcz_yuedu_ebook_mulu_booktag_down));
                hlcz_yuedu_ebook_mulu_booktag_mulu_view.setBackgroundColor(getResources().getColor(R.color.hlcz_yuedu_ebook_mulu_booktag_down));
                hlcz_yuedu_ebook_mulu_booktag_tag_text1.setTextColor(getResources().getColor(R.color.hlcz_yuedu_ebook_mulu_booktag_normal));
                // The unselected underline is set to white while its text returns to the normal
                // colour.
                hlcz_yuedu_ebook_mulu_booktag_tag_view.setBackgroundColor(getResources().getColor(R.color.hlcz_yudu_zhiku_white));
                break;
            case BOOKTAG:
                booktag = new HLCZ_YueDu_Ebook_BookTag_Fragment();
                booktag.setData(null, bookname, bookyear, bookmonth, bookday, wcmnid);
                manager.beginTransaction().replace(R.id.hlcz_yuedu_ebook_mulu_booktag_frame,booktag,"booktag").commit();
                //设置文字的颜色
                hlcz_yuedu_ebook_mulu_booktag_tag_text1.setTextColor(getResources().getColor(R.color.hlcz_yuedu_ebook_mulu_booktag_down));
                hlcz_yuedu_ebook_mulu_booktag_tag_view.setBackgroundColor(getResources().getColor(R.color.hlcz_yuedu_ebook_mulu_booktag_down));
                hlcz_yuedu_ebook_mulu_booktag_mulu_text.setTextColor(getResources().getColor(R.color.hlcz_yuedu_ebook_mulu_booktag_normal));
                hlcz_yuedu_ebook_mulu_booktag_mulu_view.setBackgroundColor(getResources().getColor(R.color.hlcz_yudu_zhiku_white));
                break;
            default:
                break;
        }
    }

}
