/*
 * Shows one book from a server as paged text. `initData` reads the intent extras, binds views,
 * then calls `http()`, which posts the book id and turns the JSON reply into one text file per
 * article, named by its wcmnid. In that text, chapter and article headings, subtitles and image
 * markers are rewritten into the forms the pager reads. `read()` loads one article's file into a
 * `BookList`, and `Read()` sets up the page view and hands that book to the `PageFactory`
 * singleton. Page turns, the progress bar and the catalogue move between articles through
 * `wcmnid_list`. Server bookmarks are kept in static lists shared by `requestData`,
 * `hasBookmarkOnPage` and `toggleBookmark`.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.SQLException;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.utils.ShareUtils;
import com.calbedor.bj.zgjyzs.yuedu.HLCZ_YueDu_Fragment;
import com.calbedor.bj.zgjyzs.yuedu.MyApp;
import com.calbedor.bj.zgjyzs.yuedu.activity.HLCZ_YueDu_Reform_Informetion;
import com.calbedor.bj.zgjyzs.yuedu.ebook.HLCZ_YueDu_Ebook_Fileservice;
import com.calbedor.bj.zgjyzs.yuedu.empty.BookSqListBean2;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Ebook_CollectBean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Ebook_Info_Bean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_Ebook_TagList_bean;
import com.calbedor.bj.zgjyzs.yuedu.empty.HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean;
import com.calbedor.bj.zgjyzs.yuedu.read_book.base.BaseActivity;
import com.calbedor.bj.zgjyzs.yuedu.read_book.db.BookCatalogue;
import com.calbedor.bj.zgjyzs.yuedu.read_book.db.BookList;
import com.calbedor.bj.zgjyzs.yuedu.read_book.db.BookMarks;
import com.calbedor.bj.zgjyzs.yuedu.read_book.dialog.PageModeDialog;
import com.calbedor.bj.zgjyzs.yuedu.read_book.dialog.SettingDialog;
import com.calbedor.bj.zgjyzs.yuedu.read_book.util.BrightnessUtil;
import com.calbedor.bj.zgjyzs.yuedu.read_book.util.PageFactory;
import com.calbedor.bj.zgjyzs.yuedu.read_book.view.PageWidget;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_HttpTools;
import com.calbedor.bj.zgjyzs.yuedu.tool.HLCZ_YueDu_MyUtils;
import com.calbedor.bj.zgjyzs.yuedu.utils.HLCZ_YueDu_Loding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.litepal.crud.DataSupport;

/**
 * 电子书阅读界面
 */
public class ReadActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "ReadActivity";

	private static final String EXTRA_BOOK = "bookList";

	/**
	 * Message code handled by `mHandler`. The `PageEvent` callback sends it so that the seek bar
	 * is updated on the thread that owns `mHandler`, not inside the `PageFactory` callback.
	 */
	private static final int MESSAGE_CHANGEPROGRESS = 1;

	/**
	 * 为true时屏蔽返回键
	 */
	boolean blockBackKey = true;

	/**
	 * 页面工厂类
	 */
	private PageFactory pageFactory;

	/**
	 * 页面显示类
	 */
	@Bind(R.id.bookpage)
	PageWidget bookpage;

	/**
	 * 阅读进度条布局
	 */
	@Bind(R.id.rl_progress)
	RelativeLayout rl_progress;

	/**
	 * 阅读进度
	 */
	@Bind(R.id.tv_progress)
	TextView tv_progress;

	@Bind(R.id.bookpop_bottom)
	LinearLayout bookpop_bottom;

	@Bind(R.id.appbar)
	AppBarLayout appbar;

	@Bind(R.id.rl_bottom)
	RelativeLayout rl_bottom;

	/**
	 * Label for the day/night switch. `initDayOrNight` sets its text from `Config`, and
	 * `changeDayOrNight` swaps it each time it flips the flag.
	 */
	@Bind(R.id.tv_dayornight)
	TextView tv_dayornight;

	@Bind(R.id.tv_directory)
	TextView tv_directory;

	/**
	 * `onClick` sends taps on this view and on `tv_pre` to `pageFactory.nextChapter()` and
	 * `preChapter()`.
	 */
	@Bind(R.id.tv_next)
	TextView tv_next;

	@Bind(R.id.tv_pagemode)
	TextView tv_pagemode;

	@Bind(R.id.tv_pre)
	TextView tv_pre;

	@Bind(R.id.tv_setting)
	TextView tv_setting;

	/**
	 * 阅读模式切换对话框
	 */
	private PageModeDialog mPageModeDialog;

	/**
	 * 配置类
	 */
	private Config config;

	/**
	 * 阅读设置对话框
	 */
	private SettingDialog mSettingDialog;

	/**
	 * 阅读界面设置项改变监听
	 */
	public interface SettingListener {
		/**
		 * In the listener set in `initListener`, passing `true` re-applies the brightness read
		 * from the system through `BrightnessUtil`, and the `brightness` argument is then ignored.
		 */
		void changeSystemBright(Boolean isSystem, float brightness);

		/**
		 * `addFontSize` calls this after the new sizes are stored in `Config`, and the listener
		 * forwards both sizes to `PageFactory`.
		 */
		void changeFontSize(int fontSize, int fontNameSize);

		void changeTypeFace(Typeface typeface);

		/**
		 * `setBookBg` calls this after saving the type, so `PageFactory` repaints with the
		 * background the menu buttons picked.
		 */
		void changeBookBg(int type);
	}

	/**
	 * Null until `setSettingListener` runs. `setBookBg` and `addFontSize` check for null and skip
	 * the callback while it is unset.
	 */
	private SettingListener mSettingListener;

	/**
	 * 书籍基本实体类
	 */
	private static BookList bookList;

	/**
	 * 屏幕宽
	 */
	private int screenWidth;

	/**
	 * 屏幕高
	 */
	private int screenHeight;

	/**
	 * 当前页面字体大小
	 */
	private int currentFontSize;

	/**
	 * 当前章名称字体大小
	 */
	private int currentFontNameSize;

	private WindowManager.LayoutParams lp;

	/**
	 * Set to the activity in `initData`. The HTTP callbacks, `saveFile` and `read` use it for
	 * toasts, the files directory and resources.
	 */
	Context context;

	/**
	 * 阅读模式（白天/夜晚模式）
	 */
	private Boolean mDayOrNight;

	/**
	 * Static flags. `read()` resets them to 0 every time an article is opened.
	 */
	public static int isOnePager = 0;

	public static int isLastPage = 0;

	/**
	 * Id of the article now open. It starts from the intent, and `read()` replaces it whenever
	 * another article is loaded. It names the article's text file, and bookmarks and progress are
	 * matched against it.
	 */
	private String wcmnid;
	/**
	 * Static and shared: http() and requestData() clear and refill it, and hasBookmarkOnPage()
	 * reads it.
	 */
	public static ArrayList<BookSqListBean2> bookSqListBean2s = new ArrayList<BookSqListBean2>();

	/**
	 * The four fields below hold the ids of the bookmark found on the current page, or the ids to
	 * send when adding one. `WORD` holds the cleaned page text that is posted as bookmark content.
	 */
	public String NEWSID;
	public String BOOKID;
	public String SQID;
	public String WORD;

	@Bind(R.id.toolbar)
	Toolbar toolbar;

	/**
	 * Comes from the intent and is sent to the server. `read()` passes it through
	 * `Integer.parseInt`, so it must be a decimal number.
	 */
	private String bookid;
	/**
	 * These four are copied from the server reply in `read()`. `requestData`, `gotoCatalogue` and
	 * `gotoShopping` send them on, so those need `read()` to have run at least once.
	 */
	private String bookname;
	private String bookyear;
	private String bookmonth;
	private String bookday;

	/**
	 * reloadBookmarksOnResume is checked in onResume and cleared in onPause. pageHasBookmark marks
	 * that the current page has a server bookmark and decides whether toggleBookmark() adds or
	 * deletes.
	 */
	public static boolean reloadBookmarksOnResume = false;
	public static boolean pageHasBookmark = false;

	/**
	 * Chapter number from the intent, 0 if absent. A value above 1 makes `Read` jump there through
	 * `HELP` before the page is shown.
	 */
	public static int content_tag;

	/**
	 * Start offset from the intent, 0 if absent. `addFontSize` sets it back to 0 before reopening
	 * the article.
	 */
	public static int begin;

	/**
	 * 收藏到本地的书数据
	 */
	public static ArrayList<HLCZ_YueDu_Ebook_CollectBean> cllectLists = new ArrayList<HLCZ_YueDu_Ebook_CollectBean>();

	/**
	 * Scratch reference. Each bookmark found gets a new instance assigned here before it is added
	 * to `bookSqListBean2s`.
	 */
	BookSqListBean2 b2;

	private LinearLayout bottomMenuLL;
	private LinearLayout topMenuLL;
	private LinearLayout ebook_foot_catalogue_ll;
	private LinearLayout ebook_foot_ll;
	private LinearLayout ebook_foot_luminance_ll;
	private LinearLayout ebook_foot_postil_ll;
	private LinearLayout ebook_foot_schedule_ll;
	private LinearLayout ebook_foot_typeface_ll;
	private LinearLayout ebook_returns_bookcase_ll;
	private ImageView ebook_share_Button;
	private ImageView ebook_shopping_cart_button;
	private ImageView ehlcz_yuedu_ebook_ic_collect_normal;
	private String flag;
	private ViewPager hlcz_ebook_main_viewpager;
	HLCZ_YueDu_Ebook_CollectBean hlcz_yueDu_ebook_collectBean;
	private ImageView hlcz_yuedu_ebook_background_img_dark;
	private ImageView hlcz_yuedu_ebook_background_img_gray;
	private ImageView hlcz_yuedu_ebook_background_img_light;
	private LinearLayout hlcz_yuedu_ebook_brightness_ll;
	private ImageView hlcz_yuedu_ebook_ic_birghtness_min_right;
	private LinearLayout hlcz_yuedu_ebook_schedule_ll;
	private SeekBar hlcz_yuedu_ebook_schedule_seekBar;
	private TextView hlcz_yuedu_ebook_schedule_title_textview;
	private SeekBar hlcz_yuedu_ebook_seekBar;
	private TextView hlcz_yuedu_ebook_typeface_bottom;
	private ImageView hlcz_yuedu_ebook_typeface_dian1;
	private ImageView hlcz_yuedu_ebook_typeface_dian2;
	private ImageView hlcz_yuedu_ebook_typeface_dian3;
	private LinearLayout hlcz_yuedu_ebook_typeface_ll;
	private LinearLayout hlcz_yuedu_ebook_typeface_ll_dian1;
	private LinearLayout hlcz_yuedu_ebook_typeface_ll_dian2;
	private LinearLayout hlcz_yuedu_ebook_typeface_ll_dian3;
	private TextView hlcz_yuedu_ebook_typeface_top;
	private ImageView hlcz_yuedu_ic_birghtness_img;
	private ImageView hlcz_yuedu_ic_fnt_size_img;
	private ImageView hlcz_yuedu_ic_rate_img;
	private LinearLayout hlcz_yuedu_loading;
	private ImageView hlcz_yuedu_loading_image;
	private TextView hlcz_yuedu_loading_request;
	private TextView hlcz_yuedu_loading_text;
	/**
	 * `init` calls `start_loding(0)` on it. Message 5 and a failed book request call
	 * `start_loding(1)`.
	 */
	public HLCZ_YueDu_Loding loding;
	private String nid;
	int sqindex;
	private ArrayList<String> urllist = new ArrayList<>();
	ArrayList<BookCatalogue> catalogueList = new ArrayList<>();
	/**
	 * Filled by `http()`, one entry per article, then copied into the static `cllectLists`.
	 */
	ArrayList<HLCZ_YueDu_Ebook_CollectBean> cllectList = new ArrayList<>();
	private int zhang_DATA_location = 0;
	/**
	 * Holds the text built for a chapter's last article while the chapter entry for `title_list`
	 * is put together.
	 */
	private ArrayList<String> name_list = new ArrayList<>();
	/**
	 * One entry per chapter: the chapter tag followed by that chapter's final `zhang_DATA`. The
	 * entries are joined into `ebook_Content`.
	 */
	private ArrayList<String> title_list = new ArrayList<>();
	/**
	 * Text of the article now being built in `http()`. After each chapter it is reset to an empty
	 * string.
	 */
	private String zhang_DATA = "";
	private String content_DATA = "";
	private String name_tag = "";
	private String title_tag = "";
	/**
	 * Subtitle tags of the current article only. `toJSONTitle` clears and refills it before
	 * `replaceSubTitle` reads it.
	 */
	private ArrayList<HLCZ_YueDu_Ebook_TagList_bean.BtagBean> listSubTitle = new ArrayList<>();
	/**
	 * Image URLs for the whole book, in the order the articles were parsed. `sortImgTag` shifts
	 * each article's markers by the number of URLs already collected, so marker trsimgN matches
	 * index N here and the file trimgN.png written by `ImagUrlSaveFile`.
	 */
	private ArrayList<String> listSubImgUrl = new ArrayList<>();
	private String subData = "";
	private String book_name = "";
	private ArrayList<String> strList = new ArrayList<>();
	/**
	 * Joined text of every chapter, set after parsing. Inside the article loop it is appended
	 * after each article body, and on the first request it is still an empty string.
	 */
	private String ebook_Content = "";
	private ArrayList<HLCZ_YueDu_Ebook_Info_Bean.BookBean.ColumnListBean> BOOK = new ArrayList<>();
	public HLCZ_YueDu_Ebook_Info_Bean hlcz_yuedu_ebook_info_bean = new HLCZ_YueDu_Ebook_Info_Bean();
	private boolean KEYBACK = false;
	int mytag = 0;

	/**
	 * The order matters: `getEx` must fill `wcmnid` and `bookid` before `init` and `http` use
	 * them. The page is only shown after the asynchronous reply reaches `read()`.
	 */
	@Override
	protected void initData() {
		context = this;
		MarkActivity.fin(this);
		getEx();
		init();
		http();
	}

	@Override
	public int getLayoutRes() {
		return R.layout.activity_read;
	}

	private void init() {
		// `PageFactory` is a singleton, so any state it keeps lasts between openings of this
		// screen until `onDestroy` calls `clear()`.
		pageFactory = PageFactory.getInstance();
		hlcz_yuedu_loading = (LinearLayout) findViewById(R.id.hlcz_yuedu_loading);
		hlcz_yuedu_loading_image = (ImageView) findViewById(R.id.hlcz_yuedu_loading_image);
		hlcz_yuedu_loading_text = (TextView) findViewById(R.id.hlcz_yuedu_loading_text);
		hlcz_yuedu_loading_request = (TextView) findViewById(R.id.hlcz_yuedu_loading_request);
		loding = new HLCZ_YueDu_Loding(this, hlcz_yuedu_loading,
				hlcz_yuedu_loading_image, hlcz_yuedu_loading_text,
				hlcz_yuedu_loading_request);
		// The loading overlay stays up until message 5 arrives or the book request fails.
		loding.start_loding(0);
		hlcz_yuedu_ic_fnt_size_img = (ImageView) findViewById(R.id.hlcz_yuedu_ic_fnt_size_img);
		hlcz_yuedu_ic_rate_img = (ImageView) findViewById(R.id.hlcz_yuedu_ic_rate_img);
		hlcz_yuedu_ic_birghtness_img = (ImageView) findViewById(R.id.hlcz_yuedu_ic_birghtness_img);

		hlcz_yuedu_ebook_ic_birghtness_min_right = (ImageView) findViewById(R.id.hlcz_yuedu_ebook_ic_birghtness_min_right);
		ebook_foot_ll = (LinearLayout) findViewById(R.id.ebook_foot_ll);
		hlcz_yuedu_ebook_typeface_dian1 = (ImageView) findViewById(R.id.hlcz_yuedu_ebook_typeface_dian1);
		hlcz_yuedu_ebook_typeface_ll_dian1 = (LinearLayout) findViewById(R.id.hlcz_yuedu_ebook_typeface_ll_dian1);
		hlcz_yuedu_ebook_typeface_ll_dian1.setOnClickListener(this);
		hlcz_yuedu_ebook_typeface_ll_dian2 = (LinearLayout) findViewById(R.id.hlcz_yuedu_ebook_typeface_ll_dian2);
		hlcz_yuedu_ebook_typeface_ll_dian2.setOnClickListener(this);
		hlcz_yuedu_ebook_typeface_ll_dian3 = (LinearLayout) findViewById(R.id.hlcz_yuedu_ebook_typeface_ll_dian3);
		hlcz_yuedu_ebook_typeface_ll_dian3.setOnClickListener(this);

		hlcz_yuedu_ebook_typeface_dian2 = (ImageView) findViewById(R.id.hlcz_yuedu_ebook_typeface_dian2);
		hlcz_yuedu_ebook_typeface_dian3 = (ImageView) findViewById(R.id.hlcz_yuedu_ebook_typeface_dian3);
		hlcz_yuedu_ebook_schedule_title_textview = (TextView) findViewById(R.id.hlcz_yuedu_ebook_schedule_title_textview);
		hlcz_yuedu_ebook_schedule_ll = (LinearLayout) findViewById(R.id.hlcz_yuedu_ebook_schedule_ll);
		hlcz_yuedu_ebook_brightness_ll = (LinearLayout) findViewById(R.id.hlcz_yuedu_ebook_brightness_ll);
		hlcz_yuedu_ebook_typeface_ll = (LinearLayout) findViewById(R.id.hlcz_yuedu_ebook_typeface_ll);

		hlcz_yuedu_ebook_background_img_light = (ImageView) findViewById(R.id.hlcz_yuedu_ebook_background_img_light);
		hlcz_yuedu_ebook_background_img_light.setOnClickListener(this);
		hlcz_yuedu_ebook_background_img_gray = (ImageView) findViewById(R.id.hlcz_yuedu_ebook_background_img_gray);
		hlcz_yuedu_ebook_background_img_gray.setOnClickListener(this);
		hlcz_yuedu_ebook_background_img_dark = (ImageView) findViewById(R.id.hlcz_yuedu_ebook_background_img_dark);
		hlcz_yuedu_ebook_background_img_dark.setOnClickListener(this);

		hlcz_yuedu_ebook_typeface_top = (TextView) findViewById(R.id.hlcz_yuedu_ebook_typeface_top);
		// Giving a view any click listener makes it clickable, so touches on these two filler
		// views stop here instead of reaching the views behind them.
		hlcz_yuedu_ebook_typeface_top
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Log.e("tsts",
								"点击了占位布局top,无意义，只为抢夺焦点");
					}
				});
		hlcz_yuedu_ebook_typeface_bottom = (TextView) findViewById(R.id.hlcz_yuedu_ebook_typeface_bottom);
		hlcz_yuedu_ebook_typeface_bottom
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Log.e("tsts",
								"点击了占位布局bottom,无意义，只为抢夺焦点");
					}
				});

		hlcz_yuedu_ebook_seekBar = (SeekBar) findViewById(R.id.hlcz_yuedu_ebook_seekBar);
		ebook_foot_postil_ll = (LinearLayout) findViewById(R.id.ebook_foot_postil_ll);// 划重点
		ebook_foot_postil_ll.setOnClickListener(this);
		ebook_foot_typeface_ll = (LinearLayout) findViewById(R.id.ebook_foot_typeface_ll);// 字号
		ebook_foot_typeface_ll.setOnClickListener(this);
		ebook_foot_luminance_ll = (LinearLayout) findViewById(R.id.ebook_foot_luminance_ll);// 亮度
		ebook_foot_luminance_ll.setOnClickListener(this);
		ebook_foot_schedule_ll = (LinearLayout) findViewById(R.id.ebook_foot_schedule_ll);// 进度比例
		ebook_foot_schedule_ll.setOnClickListener(this);
		ebook_foot_catalogue_ll = (LinearLayout) findViewById(R.id.ebook_foot_catalogue_ll);// 目录
		ebook_foot_catalogue_ll.setOnClickListener(this);

		// The top and bottom menu bars. `showReadSetting` and `hideReadSetting` animate them in
		// and out.
		topMenuLL = (LinearLayout) findViewById(R.id.topMenuLL);
		bottomMenuLL = (LinearLayout) findViewById(R.id.bottomMenuLL);

		// 阅读设置对话框
		mSettingDialog = new SettingDialog(this);
		// Both dialogs are created once here, and `initListener` attaches their cancel and mode
		// listeners.
		mPageModeDialog = new PageModeDialog(this);

		ebook_returns_bookcase_ll = (LinearLayout) findViewById(R.id.ebook_returns_bookcase_ll);// 返回
		ebook_returns_bookcase_ll.setOnClickListener(this);

		ebook_shopping_cart_button = (ImageView) findViewById(R.id.ebook_shopping_cart_button);
		ebook_shopping_cart_button.setOnClickListener(this);

		ehlcz_yuedu_ebook_ic_collect_normal = (ImageView) findViewById(R.id.ehlcz_yuedu_ebook_ic_collect_normal);// 收藏
		ehlcz_yuedu_ebook_ic_collect_normal.setOnClickListener(this);

		ebook_share_Button = (ImageView) findViewById(R.id.ebook_share_Button);// 分享
		ebook_share_Button.setOnClickListener(this);

		// 加载设置配置
		config = Config.createConfig(this);

		// 0 is the light background and 1 the gray one. Any other saved value gets the dark
		// styling, which is the same styling the three background buttons in `onClick` apply.
		int BYTYPE = config.getBookBgType();
		if (BYTYPE == 0) {
			hlcz_yuedu_ebook_background_img_light
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_light));
			hlcz_yuedu_ebook_background_img_gray
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_gray2));
			hlcz_yuedu_ebook_background_img_dark
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_dark2));
			// 头部底部隐藏部分
			topMenuLL.setBackgroundDrawable(getResources().getDrawable(
					R.color.hlcz_yudu_zhiku_white));
			ebook_foot_ll.setBackgroundDrawable(getResources().getDrawable(
					R.color.hlcz_yudu_zhiku_white));

			hlcz_yuedu_ebook_schedule_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yudu_zhiku_white));
			hlcz_yuedu_ebook_brightness_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yudu_zhiku_white));
			hlcz_yuedu_ebook_typeface_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yudu_zhiku_white));

			hlcz_yuedu_ebook_ic_birghtness_min_right
					.setBackgroundDrawable(getResources().getDrawable(
							R.mipmap.hlcz_yuedu_ebook_ic_birghtness_max));
		} else if (BYTYPE == 1) {
			hlcz_yuedu_ebook_background_img_light
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_light2));
			hlcz_yuedu_ebook_background_img_gray
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_gray));
			hlcz_yuedu_ebook_background_img_dark
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_dark2));

			topMenuLL.setBackgroundDrawable(getResources().getDrawable(
					R.color.hlcz_yuedu_ebook_bg_gray));
			ebook_foot_ll.setBackgroundDrawable(getResources().getDrawable(
					R.color.hlcz_yuedu_ebook_bg_gray));

			hlcz_yuedu_ebook_schedule_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yuedu_ebook_bg_gray));
			hlcz_yuedu_ebook_brightness_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yuedu_ebook_bg_gray));
			hlcz_yuedu_ebook_typeface_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yuedu_ebook_bg_gray));

			hlcz_yuedu_ebook_ic_birghtness_min_right
					.setBackgroundDrawable(getResources().getDrawable(
							R.mipmap.hlcz_yuedu_ebook_ic_birghtness_max));
		} else {
			hlcz_yuedu_ebook_background_img_light
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_light2));
			hlcz_yuedu_ebook_background_img_gray
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_gray2));
			hlcz_yuedu_ebook_background_img_dark
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_dark));

			topMenuLL.setBackgroundDrawable(getResources().getDrawable(
					R.color.hlcz_yuedu_reform_informetion_title));
			ebook_foot_ll.setBackgroundDrawable(getResources().getDrawable(
					R.color.hlcz_yuedu_reform_informetion_title));
			// 中间底部弹出部分背景
			hlcz_yuedu_ebook_schedule_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yuedu_reform_informetion_title));
			hlcz_yuedu_ebook_brightness_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yuedu_reform_informetion_title));
			hlcz_yuedu_ebook_typeface_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yuedu_reform_informetion_title));

			hlcz_yuedu_ebook_ic_birghtness_min_right
					.setBackgroundDrawable(getResources().getDrawable(
							R.mipmap.hlcz_yuedu_ebook_ic_birghtness_max1));

		}
		// Writes the loaded type back to `Config` and tells the settings listener, if one is set,
		// so the page background matches the menus.
		setBookBg(BYTYPE);
	}

	/**
	 * Kept as a field. When no article matches, `getLenght` returns the value from its last match,
	 * or 0 if it never matched.
	 */
	private int lenght;

	/**
	 * 获取的当前的文章的长度
	 */
	private int getLenght(String wc) {
		// Scans the static `cllectLists` for the article with this wcmnid, and the last match
		// wins. The length it returns is measured before the chapter name was prepended and before
		// the `&nbsp;` and `trptag` replacements.
		for (int i = 0; i < cllectLists.size(); i++) {
			if (wc.equals(cllectLists.get(i).getWcmnid())) {
				lenght = cllectLists.get(i).getZhang_DATA_length();
			}
		}
		return lenght;
	}

	/**
	 * 根据配置初始化阅读界面并打开书本
	 */
	private void Read(int mytag) {
		// Runs each time `read()` loads an article, so the whole setup below, including the
		// receiver registration, repeats on every article change.
		config = Config.getInstance();
		// Slide mode is written into `Config` before `bookpage` is given `config.getPageMode()`
		// below.
		config.setPageMode(Config.PAGE_MODE_SLIDE);
		// The saved size is truncated to int and compared with float dimensions, so a dot is
		// highlighted only when the saved value equals that dimension exactly. 0 means no size was
		// saved: the x18 and x22 defaults are used and the dots are left as they are.
		int size = (int) config.getFontSize();
		if (size == 0) {
			currentFontSize = (int) context.getResources().getDimension(
					R.dimen.default_content_x18);
			currentFontNameSize = (int) context.getResources().getDimension(
					R.dimen.default_content_x22);
		} else if (size == context.getResources().getDimension(
				R.dimen.default_content_x15)) {

			hlcz_yuedu_ebook_typeface_dian1
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_select));
			hlcz_yuedu_ebook_typeface_dian2
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_nomarl));
			hlcz_yuedu_ebook_typeface_dian3
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_nomarl));
		} else if (size == context.getResources().getDimension(
				R.dimen.default_content_x18)) {

			hlcz_yuedu_ebook_typeface_dian2
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_select));
			hlcz_yuedu_ebook_typeface_dian1
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_nomarl));
			hlcz_yuedu_ebook_typeface_dian3
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_nomarl));

		} else if (size == context.getResources().getDimension(
				R.dimen.default_content_x23)) {

			hlcz_yuedu_ebook_typeface_dian3
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_select));
			hlcz_yuedu_ebook_typeface_dian1
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_nomarl));
			hlcz_yuedu_ebook_typeface_dian2
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_nomarl));

		}

		// Sets up the brightness bar from the current system setting each time an article is
		// opened.
		setSeekBar();


		// Only API levels 14 through 18 get the software layer on the page view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)

		{
			bookpage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		toolbar.setTitle(""); // 设置主标题文字
		// The toolbar becomes the action bar, so `onCreateOptionsMenu` and `onOptionsItemSelected`
		// act on it. Its navigation icon closes the screen.
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.mipmap.return_button); // 导航栏图标
		toolbar.setNavigationOnClickListener(new View.OnClickListener() { // 导航栏点击事件
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/**
		 * 监听系统时间与电量，告诉控件刷新
		 */
		IntentFilter mfilter = new IntentFilter();
		// Battery changes and minute ticks are passed to `PageFactory` by `myReceiver`. The time
		// tick is delivered only to receivers registered in code, as here.
		mfilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		mfilter.addAction(Intent.ACTION_TIME_TICK);
		this.registerReceiver(myReceiver, mfilter);

		// 获取屏幕尺寸
		WindowManager manage = getWindowManager();
		// The screen size is stored but not passed to `PageFactory` here.
		Display display = manage.getDefaultDisplay();
		Point displaysize = new Point();
		display.getSize(displaysize);
		screenWidth = displaysize.x;
		screenHeight = displaysize.y;

		// 不让手机休眠
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 隐藏
		hideSystemUI();

		// Brightness is overridden only when the user chose a custom level instead of the system
		// one.
		if (!config.isSystemLight()) {
			BrightnessUtil.setBrightness(this, config.getLight());
		}

		// The collected image URLs and the page view are handed to `PageFactory` before `openBook`
		// lays out the text.
		pageFactory.setPictureList(listSubImgUrl);

		bookpage.setPageMode(config.getPageMode());// 翻页方式

		pageFactory.setPageWidget(bookpage);

		try {
			// `mytag` is 0 when called from `http` or the seek bar and 2 from `addFontSize`. The
			// length comes from `getLenght`, so `cllectLists` must already hold this article.
			pageFactory.openBook(bookList, content_tag, getLenght(wcmnid), mytag);
			Log.e("ffffff", bookList.getBookpath());
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "打开电子书失败", Toast.LENGTH_SHORT).show();
		}

		initDayOrNight();


		// Both paths end in message 5. A chapter above 1 is first jumped to by `HELP`, and
		// otherwise the page is shown after one second.
		if (content_tag > 1) {
			HELP(content_tag);
		} else {
			mHandler.sendEmptyMessageDelayed(5, 1000);
		}

	}

	private void http() {

		// The static bookmark list is rebuilt from this reply, so any bookmarks loaded earlier are
		// dropped first.
		bookSqListBean2s.clear();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("bookid", bookid);

		// The token comes from `MyApp` in debug builds and from `HLCZ_YueDu_MyUtils` otherwise. It
		// is sent only when it is not null and not the literal value "token".
		String token = "";
		if (HLCZ_YueDu_Fragment.debug) {
			token = MyApp.getToken_2(this);
		} else {
			token = new HLCZ_YueDu_MyUtils().getToken(this);
		}
		if (token != null && !token.equals("token")) {
			params.addBodyParameter("token", token);

		}

		Log.e("ebook", "Ebook内容接口：" + HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_PERUSE2 + "?bookid=" + bookid + "&token=" + token);
		http.send(HttpRequest.HttpMethod.POST, HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_PERUSE2, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Gson gson = new Gson();
						String json = response.result;

						Log.e("ebook",
								"Ebook：内容:-----" + (response.result));
						// The reply is assumed to hold a book with a column list.
						// `getBook().getColumnList()` below is read without a null check on
						// `getBook()`.
						hlcz_yuedu_ebook_info_bean = gson.fromJson(json, HLCZ_YueDu_Ebook_Info_Bean.class);
						if (hlcz_yuedu_ebook_info_bean != null) {

							BOOK = hlcz_yuedu_ebook_info_bean.getBook().getColumnList();
							// An empty column list only shows a toast. `proInit`, the
							// `wcmnid_list` fallback and `read()` below still run.
							if (BOOK.isEmpty()) {
								Toast.makeText(context, "文章数据错误！", Toast.LENGTH_SHORT).show();

							}else{
								for (int i = 0; i < BOOK.size(); i++) {
									String name = BOOK.get(i).getName();
									// For the first chapter named X, `name_tag` becomes
									// "\r\n第1章Xe\r\n". The letter e added here, k in `title_tag`
									// and s and j in subtitles are markers left in the text, and
									// `tagMake` strips k and e from bookmark text.
									int length = name.length();
									// 标识章节名称的 前面添加的\r\n
									name_tag = "\r\n" + "第" + (i + 1) + "章" + name
											+ "e\r\n";

									for (int j = 0; j < BOOK.get(i).getNewsList().size(); j++) {

										HLCZ_YueDu_Ebook_CollectBean collectBean = new HLCZ_YueDu_Ebook_CollectBean();

										// A missing hybasenews ends this chapter's article loop,
										// so any later articles in the same chapter are not
										// processed.
										if (BOOK.get(i).getNewsList().get(j)
												.getHybasenews() == null) {
											break;
										}

										subData = "";

										ArrayList<HLCZ_YueDu_Ebook_Info_Bean.BookBean.ColumnListBean.NewsListBean.HybasenewsBean.BookSqListBean> bookSqList = BOOK
												.get(i).getNewsList().get(j)
												.getHybasenews().getBookSqList();

										// Bookmarks that come inside the book reply are copied
										// into the shared `bookSqListBean2s`, so
										// `hasBookmarkOnPage` works before `requestData` has run.
										if (bookSqList != null
												&& bookSqList.size() > 0) {

											for (int s2 = 0; s2 < bookSqList
													.size(); s2++) {
												b2 = new BookSqListBean2();
												b2.setWcmnid(bookSqList.get(
														s2).getWcmnid());
												b2.setSqindex((bookSqList.get(
														s2).sqindex));
												b2.setSqid((bookSqList.get(s2).sqid));
												b2.setBookid((bookSqList
														.get(s2).bookid));
												b2.setNewsid(bookSqList.get(
														s2).getNewsid());
												bookSqListBean2s.add(b2);

											}
										}

										// Article ids are collected in reading order. Their index
										// in `wcmnid_list` drives the progress bar, the seek bar
										// jump and page turns between articles.
										myWcmnid = String.valueOf(BOOK.get(i)
												.getNewsList().get(j)
												.getWcmnid());
										if(myWcmnid!=null&&myWcmnid!=""){

											wcmnid_list.add(myWcmnid);

										}

										Log.e("xxx", "第" + (i + 1) + "章的第 " + (j + 1) + "篇文章的 wcmnid==  " + myWcmnid);
										// Must run before `replaceSubTitle`, because it refills
										// `listSubTitle` for this article. It also appends this
										// article's image URLs and returns how many it added.
										int IMGNUM = toJSONTitle(BOOK.get(i)
												.getNewsList().get(j)
												.getHybasenews().getTaglist());

										// Spaces are removed after the trailing e is added. The
										// loop then inserts an e at positions 5, 10, 15, 20 and 25
										// of the growing string and appends another e after each
										// insertion. "ABCDEFGH" becomes "ABCDEFGHe" (length 9),
										// then "ABCDEeFGHe" at position 5, then "ABCDEeFGHee", and
										// position 10 is never reached.
										String title = BOOK.get(i).getNewsList().get(j).getTitle()
												+ "e";
										title = title.replace(" ", "");
										length = title.length();

										for (int ti = 0; ti < length; ti++) {

											if (ti == 5 || ti == 10
													|| ti == 15 || ti == 20
													|| ti == 25) {
												String str1 = title.substring(0,
														ti);
												String str2 = title.substring(ti,
														length
																);
												title = str1 + 'e' + str2;
												length = title.length();
												title = title +"e";

											}

										}

										Log.e("title", "文章标题========" + title);
										// The title line starts with six characters, "\r\n \r\nk",
										// so the title itself begins at index 6 of the article
										// text.
										title_tag = "\r\n \r\nk" + title + "\r\n \r\n";

										// Subtitle tag names in the body are replaced with the
										// formatted subtitles built from `listSubTitle`.
										subData = replaceSubTitle(
												BOOK.get(i).getNewsList().get(j)
														.getHybasenews().getContenttag(), listSubTitle);
										if (subData != null
												&& subData.length() > 0) {
											// Runs on the article's local marker numbers, before
											// sortImgTag renumbers them. So the 0 to 60 range of
											// putImgTagsOnOwnLine applies per article, not per book.
											subData = putImgTagsOnOwnLine(subData);
											Log.e("qian1", "第" + (i + 1) + "章第"
													+ (j + 1) + "篇有：---"
													+ (IMGNUM) + "张图片");
											// Shifts this article's image markers by the number of
											// images in earlier articles, so marker numbers are
											// unique across the book.
											subData = sortImgTag(subData, IMGNUM);
											zhang_DATA = title_tag + subData
													+ ebook_Content;
										}

										// Table markers trstable0 to trstable6 are removed.
										// Markers with higher numbers stay in the text.
										zhang_DATA = zhang_DATA.replace("trstable0", "");
										zhang_DATA = zhang_DATA.replace("trstable1", "");
										zhang_DATA = zhang_DATA.replace("trstable2", "");
										zhang_DATA = zhang_DATA.replace("trstable3", "");
										zhang_DATA = zhang_DATA.replace("trstable4", "");
										zhang_DATA = zhang_DATA.replace("trstable5", "");
										zhang_DATA = zhang_DATA.replace("trstable6", "");


										// strData is captured before the chapter name is prepended
										// and before &nbsp; and trptag are replaced. The stored
										// Zhang_DATA and its length therefore describe that
										// earlier text, not the file written below.
										String strData = zhang_DATA;
										// The id is the 0-based chapter index, so every article in
										// a chapter gets the same id.
										collectBean.setId(String.valueOf(i));
										collectBean
												.setBookid(String.valueOf(BOOK
														.get(i)
														.getNewsList()
														.get(j)
														.getHybasenews()
														.getBookid()));
										collectBean
												.setNewsid(String.valueOf(BOOK
														.get(i)
														.getNewsList()
														.get(j)
														.getHybasenews()
														.getNewsid()));
										collectBean
												.setWcmnid(String.valueOf(BOOK
														.get(i)
														.getNewsList()
														.get(j)
														.getHybasenews()
														.getWcmnid()));
										Log.e("ya",String.valueOf(BOOK
												.get(i)
												.getNewsList()
												.get(j)
												.getHybasenews()
												.getWcmnid()));
										collectBean.setZhang_DATA(strData);
										collectBean.setZhang_DATA_length(strData
												.length());
										collectBean.setNums(i + 1);
										// Since the article text starts with the six-character
										// title prefix, `indexOf(title)` is normally 6 and the
										// stored location 7.
										collectBean
												.setZhang_DATA_location(strData
														.indexOf(title) + 1);
										cllectList.add(collectBean);

										// 只在第一篇文章前添加章名
										if (j == 0) {
											zhang_DATA = name_tag + zhang_DATA;
										}

										// Runs after `strData` was captured, so only the saved
										// file and the chapter text get the spaces in place of
										// `&nbsp;` and `trptag`.
										zhang_DATA = zhang_DATA.replace("&nbsp;", " ");
										zhang_DATA = zhang_DATA.replace("trptag", "         ");

										// 存储TXT文件
										saveFile(zhang_DATA, myWcmnid);

									}

									// `name_list` holds one element here, so `i1 <
									// name_list.size() - 1` is `i1 < 0`, which no chapter index
									// meets. `zhang_DATA` keeps the last article's text and
									// `contentList` is not changed in this loop.
									name_list.add(zhang_DATA);
									Log.e("wang", "size==========" + name_list.size());
									int k = 0;
									for (int i1 = i; i1 < name_list.size() - 1; i1++) {
										zhang_DATA = "";
										zhang_DATA = zhang_DATA + name_list.get(k);
										contentList.add(name_list.get(i1));
										k++;
									}

									name_list.clear();

									// Builds the chapter entry from the chapter tag and the last
									// article's text, then resets `zhang_DATA` for the next
									// chapter.
									content_DATA = name_tag + zhang_DATA;
									title_list.add(content_DATA);
									zhang_DATA = "";
								}
								// 下载保存文章中的图片
								ImagUrlSaveFile();
								// 拼接全部内容
								content_DATA = "";

								// Chapters are joined in order into one string. Only `&nbsp;` is
								// replaced in the joined text.
								for (int M = 0; M < title_list.size(); M++) {
									content_DATA = content_DATA
											+ title_list.get(M);
									Log.e("feng", content_DATA
											+ "--------------------");
								}
								ebook_Content = content_DATA;

								ebook_Content = ebook_Content.replace("&nbsp;", " ");

								strList.clear();
								// The book name is wrapped in 《》 and later stored in the
								// `BookList` that `read()` builds.
								book_name = "《"
										+ hlcz_yuedu_ebook_info_bean.getBook()
										.getBookname() + "》";
								// 收藏
								cllectLists.clear();
								// The static cllectLists is replaced wholesale, one entry per
								// article in reading order. getLenght, toggleBookmark and
								// gotoCatalogue read it.
								cllectLists.addAll(cllectList);

								for (int i = 0; i < cllectLists.size(); i++) {
									Log.e("yaya", "第" + (i + 1)
											+ "篇文章数据：文章内容--\n文章长度--"
											+ cllectLists.get(i)
											.getZhang_DATA_length()
											+ "\nNewsid--"
											+ cllectLists.get(i).getNewsid()
											+ "\nWcmnid--"
											+ cllectLists.get(i).getWcmnid()
											+ "\nBookid--"
											+ cllectLists.get(i).getBookid()
											+ "\n\n\n");
								}
							}
							// Sets the progress bar from the position of the requested article
							// before the file is opened.
							proInit();

							// This fallback runs after `proInit`, so `proInit` still sees an empty
							// list and shows its own toast. The added entry keeps `read()`, page
							// turns and the seek bar working on a list of one.
							if (wcmnid_list.size() == 0) {
								Toast.makeText(context, "接口内部错误,没有请求到内容", Toast.LENGTH_SHORT).show();
								wcmnid_list.add(wcmnid);
							}
							// 读取本地保存的文本并打开
							read(wcmnid, 0);

							// The path logged here is the external storage path `saveFile` uses
							// when storage is mounted.
							Log.e("fafa","======="+Environment.getExternalStorageDirectory().toString()+ File.separator
							+ wcmnid + ".txt");

						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						blockBackKey = false;
						loding.start_loding(1);
						Toast.makeText(context, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Each URL at index i is downloaded, asynchronously and on its own, to imagesave/trimg<i>.png
	 * under external storage. Failures are only logged, so that image's file is simply missing.
	 */
	private void ImagUrlSaveFile() {
		if (listSubImgUrl != null && listSubImgUrl.size() > 0) {
			for (int i = 0; i < listSubImgUrl.size(); i++) {
				final String imgpath = Environment.getExternalStorageDirectory()
						+ "/imagesave/";

				File file = new File(imgpath);
				if (!file.exists()) {
					file.mkdirs();
				}
				final int finalI = i;
				new HttpUtils().download(listSubImgUrl.get(i),
						imgpath + "trimg" + i + ".png",
						new RequestCallBack<File>() {

							@Override
							public void onSuccess(ResponseInfo<File> arg0) {
								Log.e("saveimage", "保存图片"
										+ listSubImgUrl.get(finalI) + "到本地=="
										+ imgpath + "trimg" + finalI + ".png");
							}

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {

								Log.e("save", "下载图片失败");
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
								super.onLoading(total, current, isUploading);
							}

						});
			}
		}
	}

	/**
	 * Turns the current article's 1-based position into a 0 to 10000 value. Position 1 gives 1 and
	 * the last position gives 10000. Otherwise the value is nu*10000/size with integer division:
	 * the 3rd of 4 articles gives 30000/4 = 7500. If the article is not found, nu stays 0 and the
	 * value is 0.
	 */
	public void proInit() {
		int nu = 0;
		for (int i = 0; i < wcmnid_list.size(); i++) {
			if (wcmnid.equals(wcmnid_list.get(i))) {
				nu = i + 1;

				// Setting `i` to the size ends the loop at the first match.
				i = wcmnid_list.size();
			}
		}
		int n = nu * 10000;
		int size = wcmnid_list.size();
		if (wcmnid_list.size() > 0) {
			Log.e("fho", "当前的阅读进度：=====2==>" + ((n / size)));
			Log.e("fho", "-----------------------------------nu=====" + nu);
			if (nu == 1) {
				sb_progress.setProgress(1);
			} else if (nu == size) {
				sb_progress.setProgress(10000);
			} else {
				sb_progress.setProgress(((n / size)));
			}

		} else {

			Toast.makeText(context, "书本数据源错误，不能打开书本", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Running count of images in articles already processed, kept across calls, so each article's
	 * offset equals the images counted before it.
	 */
	private int ImgSunNum = 0;

	/**
	 * Renumbers markers trsimg0 to trsimg(num-1) by adding `ImgSunNum`. It runs from the highest
	 * number down so that a marker already renumbered is not changed again. With `ImgSunNum` 1 and
	 * num 2, trsimg1 becomes trsimg2, then trsimg0 becomes trsimg1. Counting upward, trsimg0 would
	 * first become trsimg1 and then be moved to trsimg2. The lookahead keeps trsimg1 from matching
	 * inside trsimg12, and markers at num or above are left unchanged.
	 */
	private String sortImgTag(String ebook_content, int num) {
		Log.e("getPhoto", "替换之前的电子书内容==" + ebook_content);
		for (int i = (ImgSunNum + num) - 1; i >= ImgSunNum; i--) {
			int i1 = i - ImgSunNum;
			if (ebook_content.contains("trsimg" + i1)) {
				ebook_content = ebook_content.replaceAll("trsimg" + i1 + "(?![0-9])", "trsimg"
						+ i);
			}
		}
		ImgSunNum = ImgSunNum + num;
		Log.e("getPhoto", "替换之后的电子书内容==" + ebook_content);
		return ebook_content;
	}

	/**
	 * 在图片标记前后添加换行
	 */
	private String putImgTagsOnOwnLine(String data) {

		// Puts markers trsimg0 to trsimg60 on their own line, each followed by blank lines.
		// Two-digit markers use plain replace and go first. Single digits use a lookahead, so
		// trsimg1 does not split an already wrapped trsimg12.
		String data1 = data;

		data1 = data1.replace("trsimg60", "\r\n" + "trsimg60" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg59", "\r\n" + "trsimg59" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg58", "\r\n" + "trsimg58" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg57", "\r\n" + "trsimg57" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg56", "\r\n" + "trsimg56" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg55", "\r\n" + "trsimg55" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg54", "\r\n" + "trsimg54" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg53", "\r\n" + "trsimg53" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg52", "\r\n" + "trsimg52" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg51", "\r\n" + "trsimg51" + "\r\n \r\n \r\n \r\n");

		data1 = data1.replace("trsimg50", "\r\n" + "trsimg50" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg49", "\r\n" + "trsimg49" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg48", "\r\n" + "trsimg48" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg47", "\r\n" + "trsimg47" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg46", "\r\n" + "trsimg46" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg45", "\r\n" + "trsimg45" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg44", "\r\n" + "trsimg44" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg43", "\r\n" + "trsimg43" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg42", "\r\n" + "trsimg42" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg41", "\r\n" + "trsimg41" + "\r\n \r\n \r\n \r\n");

		data1 = data1.replace("trsimg40", "\r\n" + "trsimg40" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg39", "\r\n" + "trsimg39" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg38", "\r\n" + "trsimg38" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg37", "\r\n" + "trsimg37" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg36", "\r\n" + "trsimg36" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg35", "\r\n" + "trsimg35" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg34", "\r\n" + "trsimg34" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg33", "\r\n" + "trsimg33" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg32", "\r\n" + "trsimg32" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg31", "\r\n" + "trsimg31" + "\r\n \r\n \r\n \r\n");

		data1 = data1.replace("trsimg30", "\r\n" + "trsimg30" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg29", "\r\n" + "trsimg29" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg28", "\r\n" + "trsimg28" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg27", "\r\n" + "trsimg27" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg26", "\r\n" + "trsimg26" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg25", "\r\n" + "trsimg25" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg24", "\r\n" + "trsimg24" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg23", "\r\n" + "trsimg23" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg22", "\r\n" + "trsimg22" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg21", "\r\n" + "trsimg21" + "\r\n \r\n \r\n \r\n");

		data1 = data1.replace("trsimg20", "\r\n" + "trsimg20" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg19", "\r\n" + "trsimg19" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg18", "\r\n" + "trsimg18" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg17", "\r\n" + "trsimg17" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg16", "\r\n" + "trsimg16" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg15", "\r\n" + "trsimg15" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg14", "\r\n" + "trsimg14" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg13", "\r\n" + "trsimg13" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg12", "\r\n" + "trsimg12" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replace("trsimg11", "\r\n" + "trsimg11" + "\r\n \r\n \r\n \r\n");

		data1 = data1.replace("trsimg10", "\r\n" + "trsimg10" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replaceAll("trsimg9(?![0-9])", "\r\n" + "trsimg9" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replaceAll("trsimg8(?![0-9])", "\r\n" + "trsimg8" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replaceAll("trsimg7(?![0-9])", "\r\n" + "trsimg7" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replaceAll("trsimg6(?![0-9])", "\r\n" + "trsimg6" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replaceAll("trsimg5(?![0-9])", "\r\n" + "trsimg5" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replaceAll("trsimg4(?![0-9])", "\r\n" + "trsimg4" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replaceAll("trsimg3(?![0-9])", "\r\n" + "trsimg3" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replaceAll("trsimg2(?![0-9])", "\r\n" + "trsimg2" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replaceAll("trsimg1(?![0-9])", "\r\n" + "trsimg1" + "\r\n \r\n \r\n \r\n");
		data1 = data1.replaceAll("trsimg0(?![0-9])", "\r\n" + "trsimg0" + "\r\n \r\n \r\n \r\n");

		return data1;
	}

	/**
	 * Parses an article's tag JSON. Gson returns null for a null string, so a missing taglist
	 * gives 0. Image tags are only read when the btag list is non-empty. Only URLs that are not
	 * empty are appended and counted.
	 */
	private int toJSONTitle(String json) {

		Log.e("li", "json\n" + json);
		// Cleared on every call, so subtitles never carry over from the previous article.
		// `listSubImgUrl` is not cleared here because it spans the whole book.
		listSubTitle.clear();

		int k = 0;
		Gson gson = new Gson();
		HLCZ_YueDu_Ebook_TagList_bean hlcz_yueDu_ebook_tagList_bean = gson
				.fromJson(json, HLCZ_YueDu_Ebook_TagList_bean.class);
		if (hlcz_yueDu_ebook_tagList_bean != null) {
			if (hlcz_yueDu_ebook_tagList_bean.btag != null
					&& hlcz_yueDu_ebook_tagList_bean.btag.size() > 0) {

				ArrayList<HLCZ_YueDu_Ebook_TagList_bean.BtagBean> btagList = hlcz_yueDu_ebook_tagList_bean
						.getBtag();
				ArrayList<HLCZ_YueDu_Ebook_TagList_bean.ImgtagBean> imglist = hlcz_yueDu_ebook_tagList_bean
						.getImgtag();
				for (int i = 0; i < btagList.size(); i++) {

					listSubTitle.add(btagList.get(i));

				}
				for (int j = 0; j < imglist.size(); j++) {
					if (imglist.get(j).getTagurl() != null
							&& !imglist.get(j).getTagurl().equals("")) {
						k++;
						listSubImgUrl.add(imglist.get(j).getTagurl());
					}
				}
			}

		}
		return k;
	}

	/**
	 * 替换内容中的小标题标记
	 * */
	private String replaceSubTitle(String s,
			ArrayList<HLCZ_YueDu_Ebook_TagList_bean.BtagBean> listSubTitle) {
		// Goes through the tags from last to first. A tag with a value is replaced by its subtitle
		// on its own line, marked with s and broken with j. A tag with no value is deleted from
		// the text.
		Log.e("getcontent", "获得替换小标题之前的内容-----" + s);
		for (int i = listSubTitle.size() - 1; i >= 0; i--) {

			String sum = listSubTitle.get(i).getTagvalue();

			Log.e("gettitle", "刚取得小标题====" + i + "===" + sum);
			int length = sum != null ? sum.length() : 0;
			if (sum != null && sum.length() > 0) {
				Log.e("gettitle", "判断之后的小标题====" + i + "===" + sum);
				// `length` still counts the value without the added j, so the first insertion
				// drops that j and the append puts it back. "ABCDEFG" becomes "ABCDEFGj", then
				// "ABCDEjFG" at position 5, then "ABCDEjFGj". The insertion points 5, 11, 17 and
				// on step by 6 in the growing string, which is every 5 original characters.
				sum = sum + "j";
				for (int ti = 0; ti < length; ti++) {

					if(ti == 5 ||
							ti==11||ti==17||ti==23||ti==29||ti==35||ti==41||ti==47||ti==53||ti==59||ti==65||
							ti==71||ti==77||ti==83||ti==89||ti==95||ti==101
							) {
						String str1 = sum.substring(0, ti);
						String str2 = sum.substring(ti, length);
						sum = str1 + 'j' + str2;
						length = sum.length();
						sum = sum + "j";

					}

				}

				Log.e("gettitle", "加过特殊符号的小标题=" + i + "===" + sum);
				if (s.contains(listSubTitle.get(i).getTagname())) {
					s = s.replace(listSubTitle.get(i).getTagname(), "\r\n" + " \r\n" + "s" + sum +"j\r\n \r\n");
				}

			} else {

				if (s.contains(listSubTitle.get(i).getTagname())) {
					s = s.replace(listSubTitle.get(i).getTagname(), "");
				}

			}

		}

		Log.e("getcontent", "获得替换小标题之后的内容====" + s);
		return s;

	}

	/**
	 * 将内容保存为以wcmnid命名的txt文件
	 */
	public void saveFile(String str, String mwcmnid) {
		// Uses the same storage test as `read()`, so a file written here is found there. The file
		// is overwritten every time, encoded with the platform default charset, and any failure is
		// only printed.
		boolean hasSDCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		String filePath = null;

		if (hasSDCard) {
			filePath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + mwcmnid + ".txt";// 得到SD卡根目录的路径
			Log.e("ffff", "SD卡根目录的路径：" + filePath);
		} else {
			// 使用应用的文件目录
			filePath = context.getFilesDir().toString()
					+ File.separator + mwcmnid + ".txt";
			Log.e("ffff", "应用文件目录的路径：" + filePath);
		}

		try {
			/**
			 * 判断文件是否存在
			 */
			File file = new File(filePath);
			if (!file.exists()) {
				Log.e("ffff", filePath + "目标文件不存在，需要创建");
				File dir = new File(file.getParent());
				dir.mkdirs();
				file.createNewFile();// 创建目标文件
			}

			Log.e("ffff", "目标文件已存在，可以读写了");
			FileOutputStream outStream = new FileOutputStream(file);
			outStream.write(str.getBytes());

			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取电子书信息
	 */
	public void read(String wc, int mytag) {

		// Resets the page flags, then loads the article file written by `saveFile` from the same
		// location. The whole text goes into a new `BookList` through `setCharset`, the book
		// details are copied from the last server reply, and `Read` opens it. Nothing is opened
		// when the loaded text is null.
		isOnePager = 0;
		isLastPage = 0;
		wcmnid = wc;
		String path = (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getFilesDir()).toString()
				+ File.separator + wc + ".txt";// 得到SD卡根目录的路径
		Log.e("qwq", "读取txt文件的路径：" + path);
		HLCZ_YueDu_Ebook_Fileservice HLCZYueDuEbookFileservice = new HLCZ_YueDu_Ebook_Fileservice(
				context);// 实例化HLCZ_YueDu_Ebook_Fileservice类
		String msg = HLCZYueDuEbookFileservice.getInputstream(path);
		try {
			msg = EncodingUtils.getString(msg.getBytes("UTF-16LE"), "UTF-16LE");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		if (msg != null) {
			BookList booklist = new BookList();
			booklist.setId(Integer.parseInt(bookid));
			booklist.setBookname(book_name);// 书名设置
			booklist.setBookpath(path);// 书本路径设置
			booklist.setBegin(booklist.getBegin());
			booklist.setCharset(msg);// 书本内容设置

			// These reads need `http()` to have stored a reply with a book in
			// `hlcz_yuedu_ebook_info_bean`.
			bookname = hlcz_yuedu_ebook_info_bean.getBook().getBookname();
			bookyear = hlcz_yuedu_ebook_info_bean.getBook().getBookyear();
			bookmonth = hlcz_yuedu_ebook_info_bean.getBook().getBookmonth();
			bookday = hlcz_yuedu_ebook_info_bean.getBook().getBookday();
			nid = String.valueOf(hlcz_yuedu_ebook_info_bean.getBook().getNid());
			bookList = booklist;


			Read(mytag);

		}
	}

	/**
	 * 获取传入的参数
	 */
	public void getEx() {
		// The intent supplies the article id, the book id, `flag` (only logged), the chapter
		// `content_tag` and `begin`. Both ints default to 0.
		Intent intent = getIntent();
		wcmnid = intent.getStringExtra("wcmnid");// 本文ID
		bookid = intent.getStringExtra("bookid");// 书ID
		flag = intent.getStringExtra("flag");
		content_tag = intent.getIntExtra("content_tag", 0);
		begin =	intent.getIntExtra("begin",0);
		Log.e("xxk","wcmnid==  " + wcmnid + "bookid==  "+bookid + "flag==  "+flag
				+ " content_tag + "+content_tag + "   begin   " + begin);
	}

	/**
	 * Article ids in reading order, filled by `http()`. The progress code maps positions in this
	 * list to the 0 to 10000 bar, and page turns pass it to `PageFactory`.
	 */
	ArrayList<String> wcmnid_list = new ArrayList<String>();
	ArrayList<String> contentList = new ArrayList<String>();

	/**
	 * 延时跳转到指定章节
	 */
	private void HELP(final int content_tag) {
		// The first run comes 1000 ms after `Read`. It only reposts itself for 100 ms later and
		// sets `runCount` to 1. The second run jumps to the chapter, removes the callback and
		// sends message 5 for one second later. After that `runCount` is 2 and nothing is
		// reposted, so the page shows about 2.1 s after `Read`.
		final Handler handler = new Handler();
		runCount = 0;
		Runnable runnable = new Runnable() {
			public void run() {

				if (runCount == 1) {
					Log.e("xxx", "count==" + content_tag);
					pageFactory.assignChapter(content_tag);
					handler.removeCallbacks(this);
					mHandler.sendEmptyMessageDelayed(5, 1000);
				}

				if (runCount == 0) handler.postDelayed(this, 100);
				runCount++;
			}
		};
		handler.postDelayed(runnable, 1000);
	}

	/**
	 * Step counter for the `HELP` runnable. `HELP` resets it to 0 each time it starts.
	 */
	int runCount;
	/**
	 * The wcmnid of the article being parsed in `http()`. `saveFile` uses it as the file name.
	 */
	String myWcmnid = "";

	/**
	 * 进度条
	 */
	@Bind(R.id.sb_progress)
	SeekBar sb_progress;

	/**
	 * Connects the seek bar, the dialogs, the settings listener, `PageFactory` progress events and
	 * page-view touches. `mPageModeDialog` and `mSettingDialog` are created in `init`, so it needs
	 * `init` to have run first.
	 */
	@Override
	protected void initListener() {

		sb_progress
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					float pro;

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						int nu = 0;
						for (int i = 0; i < wcmnid_list.size(); i++) {
							if (wcmnid.equals(wcmnid_list.get(i))) {
								nu = i + 1;

								i = wcmnid_list.size();
							}
						}
						int n = nu * 10000;
						int bk = wcmnid_list.size();
						Log.e("fho", "当前的阅读进度：**********************>" + progress);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

						// Maps the released position to an article index, size*pro/10000, clamped
						// to the list. With 4 articles, 5000 gives index 2 (the third article),
						// and 10000 gives 4, which is clamped to 3. The chosen article is reopened
						// before `PageFactory` gets the raw progress.
						int pro = seekBar.getProgress();

						Log.e("fho", "ty--------pro===" + pro);
						int its = wcmnid_list.size() * pro / 10000;
						if (its >= wcmnid_list.size()) {
							its = wcmnid_list.size() - 1;
						}
						if (its < 0) {
							its = 0;
						}
						wcmnid = wcmnid_list.get(its);
						Log.e("fho", "ty--------pro===" + its + "    wcmnid===="
								+ wcmnid);
						read(wcmnid, 0);

						pageFactory.changeProgress(pro);

					}
				});

		mPageModeDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Closing either dialog brings immersive mode back, since
						// `hideReadSetting` left the window that way before the dialog opened.
						hideSystemUI();
					}
				});

		mPageModeDialog
				.setPageModeListener(new PageModeDialog.PageModeListener() {
					@Override
					public void changePageMode(int pageMode) {
						bookpage.setPageMode(pageMode);
					}
				});

		mSettingDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						hideSystemUI();
					}
				});

		setSettingListener(new SettingListener() {
			@Override
			public void changeSystemBright(Boolean isSystem, float brightness) {
				if (!isSystem) {
					BrightnessUtil.setBrightness(ReadActivity.this, brightness);
				} else {
					int bh = BrightnessUtil
							.getScreenBrightness(ReadActivity.this);
					BrightnessUtil.setBrightness(ReadActivity.this, bh);
				}
			}

			@Override
			public void changeFontSize(int fontSize, int fontNameSize) {
				pageFactory.changeFontSize(fontSize, fontNameSize);
			}

			@Override
			public void changeTypeFace(Typeface typeface) {
				pageFactory.changeTypeface(typeface);
			}

			@Override
			public void changeBookBg(int type) {
				pageFactory.changeBookBg(type);
			}

		});

		// This callback may come from inside `PageFactory`, so the value is posted as a message
		// for `mHandler` instead of touching the seek bar here.
		pageFactory.setPageEvent(new PageFactory.PageEvent() {
			@Override
			public void changeProgress(final float progress) {
				Message message = new Message();
				message.what = MESSAGE_CHANGEPROGRESS;
				message.obj = progress;
				mHandler.sendMessage(message);
			}
		});

		bookpage.setTouchListener(new PageWidget.TouchListener() {
			@Override
			public void center() {
				// A tap in the middle of the page opens or closes the menus.
				if (isShow) {
					hideReadSetting();
				} else {
					showReadSetting();
				}

			}

			@Override
			public Boolean prePage() {
				// `hideReadSetting` sets `isShow` to false, so the next check always turns the
				// page. An edge tap while the menus are open both closes them and turns the page.
				// The return value is false only on the first page.
				if (isShow) {
					hideReadSetting();
				}
				Boolean b;
				if (isShow) {
					b = false;
				} else {
					// Passes the article list, the current id and the activity so `PageFactory`
					// can move to the neighbouring article.
					pageFactory.prePage(ReadActivity.this, wcmnid,
							wcmnid_list, bookid);
					b = !pageFactory.isfirstPage();
				}
				return b;
			}

			@Override
			public Boolean nextPage() {
				if (isShow) {
					hideReadSetting();
				}
				Log.e("setTouchListener", "nextPage");
				Boolean b;
				if (isShow) {
					b = false;
				} else {
					pageFactory.nextPage(ReadActivity.this,wcmnid,
							wcmnid_list, bookid);
					b = !pageFactory.islastPage();
				}
				return b;
			}

			@Override
			public void cancel() {
				pageFactory.cancelPage();
			}
		});
	}

	/**
	 * Message 5 is the single point where the page becomes visible, the back key is unblocked and
	 * the loader is told to finish. `Read` and `HELP` send it with a one-second delay.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_CHANGEPROGRESS:
				float progress = (Float) msg.obj;
				setSeekBarProgress(progress);
				break;

			case 5:
				// A delayed message can arrive after `onDestroy` has set `bookpage` to null, so
				// the view is checked first.
				if (bookpage != null) {
					bookpage.setVisibility(View.VISIBLE);
				}
				blockBackKey = false;
				loding.start_loding(1);
				break;

			default:
				break;
			}
		}
	};

	private boolean HLCZ_EBOOK_COLLECT_STATE = false;

	private boolean HLCZ_EBOOK_TOP_FOOT_STATE = false;
	ArrayList<BookMarks> bookmark_list = new ArrayList<>();


	/**
	 * The battery level comes from the "level" extra and defaults to 0 when missing.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				Log.e("ReadActivity", Intent.ACTION_BATTERY_CHANGED);
				int level = intent.getIntExtra("level", 0);
				pageFactory.updateBattery(level);
			} else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
				Log.e("ReadActivity", Intent.ACTION_TIME_TICK);
				pageFactory.updateTime();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// requestData(1) runs only when reloadBookmarksOnResume is true at resume; onPause clears it every time.
		if (reloadBookmarksOnResume == true) {
			Log.e("kq", "222222222222222");
			requestData(1);
		}

		// Restores immersive mode after returning from another screen, unless the menus are open
		// and the bars are meant to be visible.
		if (!isShow) {
			hideSystemUI();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared `PageFactory` singleton, since it outlives this activity.
		pageFactory.clear();

		bookpage = null;
		try {
			// `Read` registers the receiver, and `Read` may never have run, for example after a
			// failed request. In that case `unregisterReceiver` throws `IllegalArgumentException`,
			// which is ignored here.
			unregisterReceiver(myReceiver);
		} catch (IllegalArgumentException e) {
			// 接收器尚未注册
		}

		ShareUtils.dissShare();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While blockBackKey is true, up to message 5, back is swallowed. After that, back closes
		// the settings overlay first, then either dialog, and only then finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			if (blockBackKey) {
				return true;
			} else {
				if (isShow) {
					hideReadSetting();
					return true;
				} else if (mSettingDialog.isShowing()) {
					mSettingDialog.hide();
					return true;
				} else if (mPageModeDialog.isShowing()) {
					mPageModeDialog.hide();
					return true;
				} else {
					// After `finish()` the key still goes on to the superclass handler.
					finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		reloadBookmarksOnResume = false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.read, menu);
		return true;
	}

	/**
	 * Posts a new bookmark with the page text and start offset. A successful reply triggers
	 * `requestData(0)`, so the new bookmark's sqid reaches `bookSqListBean2s` for a later delete.
	 * A failed post is ignored, and the icon set in `toggleBookmark` stays selected.
	 */
	public void addCollectHttp(String newsid, String bookid, String wcmnid,
			String content, String sqindex) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();

		String token = "";
		if (HLCZ_YueDu_Fragment.debug) {
			token = MyApp.getToken_2(this);
		} else {
			token = new HLCZ_YueDu_MyUtils().getToken(this);
		}
		if (token != null && !token.equals("token")) {
			params.addBodyParameter("token", token);

		}
		params.addBodyParameter("newsid", newsid);
		params.addBodyParameter("bookid", bookid);
		params.addBodyParameter("wcmnid", wcmnid);
		params.addBodyParameter("content", content);
		params.addBodyParameter("sqindex", sqindex);
		http.send(HttpRequest.HttpMethod.POST,
				HLCZ_YueDu_HttpTools.HLCZ_EBOOK_ADD_BOOKMARK, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> response) {

						Gson gson = new Gson();
						String json = response.result;
						Log.e("ya", "增加书签：json==" + json.toString());
						requestData(0);
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * Reloads this book's bookmarks from the server and rebuilds the shared bookSqListBean2s. With
	 * tag 1 it also updates the bookmark icon; with tag 0 it only refreshes the data that
	 * hasBookmarkOnPage() and toggleBookmark() read later.
	 */
	public void requestData(final int tag) {
		// Cleared before the request is sent, so until the reply arrives `hasBookmarkOnPage` sees
		// no bookmarks.
		bookSqListBean2s.clear();
		RequestParams params = new RequestParams();
		params.addBodyParameter("bookname", bookname);
		params.addBodyParameter("bookyear", bookyear);
		params.addBodyParameter("bookmonth", bookmonth);
		// `bookday` is sent only for one specific book name. `bookname` comes from `read()`, so
		// this method must not run before `read()`.
		if (bookname.equals("教育改革情报")) {
			params.addBodyParameter("bookday", bookday);
		}

		String token = "";
		if (HLCZ_YueDu_Fragment.debug) {
			token = MyApp.getToken_2(context);
		} else {
			token = new HLCZ_YueDu_MyUtils().getToken(context);
		}
		if (token != null && !token.equals("token")) {
			params.addBodyParameter("token", token);

		}
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				HLCZ_YueDu_HttpTools.HLCZ_REFROM_INFROMATION_LIST, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						Log.e("li", "书签目录=======" + json);
						Gson gson = new Gson();
						HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean all_list = gson
								.fromJson(json,
										HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.class);

						// A reply with no columns leaves the bookmark list empty and does not
						// touch `pageHasBookmark` or the icon.
						if (all_list != null
								&& all_list.book1 != null
								&& all_list.book1.columnList != null
										&& all_list.book1.columnList.size() > 0) {

							ArrayList<HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList> all_colum = all_list.book1.columnList;
							ArrayList<HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList.NewsList> all_new_list = new ArrayList<>();
							ArrayList<HLCZ_YueDu_MuLu_BookTag_Line_Label_Bean.Book1.ColumnList.NewsList.BookSQList> sq_list = new ArrayList<>();

							for (int i = 0; i < all_colum.size(); i++) {
								all_new_list.clear();
								for (int j = 0; j < all_colum.get(i).newsList
										.size(); j++) {

									sq_list = all_colum.get(i).newsList.get(j).bookSQList;

									if (sq_list != null && sq_list.size() > 0) {

										for (int s2 = 0; s2 < sq_list.size(); s2++) {
											b2 = new BookSqListBean2();
											b2.setWcmnid(sq_list.get(s2).wcmnid);
											b2.setSqindex((sq_list.get(s2).sqindex));
											b2.setSqid(sq_list.get(s2).sqid);
											b2.setBookid(sq_list.get(s2).bookid);
											b2.setNewsid(sq_list.get(s2).newsid);
											bookSqListBean2s.add(b2);

										}
									}
								}

							}
							// A bookmark is on the current page when its wcmnid equals the open
							// article and its sqindex lies within [begin, end] of the page. With
							// begin 1200 and end 1650, sqindex 1300 counts and 1700 does not.
							long bg = pageFactory.getCurrentPage().getBegin();
							long eg = pageFactory.getCurrentPage().getEnd();
							pageHasBookmark = false;
							Log.e("kg", bookSqListBean2s.size() + "--------size");
							if (bookSqListBean2s != null
									&& bookSqListBean2s.size() > 0) {
								for (int i2 = 0; i2 < bookSqListBean2s.size(); i2++) {
									Log.e("kg", "bookSqListBean2s.get(i).getWcmnid()---"
											+ bookSqListBean2s.get(i2)
													.getWcmnid() + "      wcmnid=="
											+ wcmnid);
									Log.e("kg", "A     wcmnid=" + wcmnid
											+ "<======> bookSqListBean2s.get(i).getWcmnid() "
											+ bookSqListBean2s.get(i2)
													.getWcmnid());
									if (wcmnid
											.equals(String
													.valueOf(bookSqListBean2s
															.get(i2).getWcmnid()))) {
										Log.e("kg", "B");
										if (bookSqListBean2s.get(i2).getSqindex() >= bg
												&& bookSqListBean2s.get(i2)
														.getSqindex() <= eg) {
											Log.e("kg", "C");
											SQID = bookSqListBean2s.get(i2)
													.getSqid();
											BOOKID = String
													.valueOf(bookSqListBean2s
															.get(i2).getBookid());
											NEWSID = String
													.valueOf(bookSqListBean2s
															.get(i2).getNewsid());

											Log.e("kg", "SQID==" + SQID
													+ "      BOOKID==" + BOOKID
													+ "     NEWSID==" + NEWSID
													+ "     wcnnid==" + wcmnid);

											if (bg <= bookSqListBean2s.get(i2)
													.getSqindex()
													&& eg >= bookSqListBean2s
															.get(i2).getSqindex()) {

												pageHasBookmark = true;
											}
										}
									}
								}
							} else {
								pageHasBookmark = false;
							}
							if (tag == 1) {
								if (pageHasBookmark) {
									Log.e("kg", "有书签--------------");
									ehlcz_yuedu_ebook_ic_collect_normal
											.setImageDrawable(getResources()
													.getDrawable(
															R.mipmap.hlcz_yuedu_ebook_ic_collect_selected));
								} else {
									Log.e("kg", "没有书签--------------");
									ehlcz_yuedu_ebook_ic_collect_normal
											.setImageDrawable(getResources()
													.getDrawable(
															R.mipmap.hlcz_yuedu_ebook_ic_collect_normal));
								}
							}

						}

					}

					@Override
					public void onFailure(HttpException e, String s) {

					}
				});

		// The request is asynchronous, so this logs pageHasBookmark as it was before the response arrived.
		Log.e("kg", "b==    " + pageHasBookmark);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_add_bookmark && pageFactory.getCurrentPage() != null) {

			// Local bookmarks live in LitePal's `BookMarks` table, keyed by book path and page
			// start. An existing match is reported and nothing is saved.
			List<BookMarks> bookMarksList = DataSupport
					.where("bookpath = ? and begin = ?", pageFactory.getBookPath(), "" + pageFactory.getCurrentPage().getBegin())
					.find(BookMarks.class);
			if (!bookMarksList.isEmpty()) {
				Toast.makeText(this, "该书签已存在", Toast.LENGTH_SHORT).show();
				return super.onOptionsItemSelected(item);
			}

			BookMarks bookMarks = new BookMarks();
			String word = "";
			// The whole text of the current page becomes the bookmark text.
			for (String line : pageFactory.getCurrentPage().getLines()) {
				word += line;
			}
			try {
				// The stored time looks like "yyyy-MM-dd HH:mm ss", with a space instead of a
				// colon before the seconds.
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm ss");
				String time = sf.format(new Date());
				bookMarks.setTime(time);
				bookMarks.setBegin(pageFactory.getCurrentPage().getBegin());
				bookMarks.setText(word);
				bookMarks.setBookpath(pageFactory.getBookPath());
				bookMarks.save();
				Toast.makeText(this, "书签添加成功", Toast.LENGTH_SHORT).show();
			} catch (SQLException e) {
				Toast.makeText(this, "该书签已存在", Toast.LENGTH_SHORT).show();
			}catch (Exception e){
				Toast.makeText(this, "添加书签失败", Toast.LENGTH_SHORT).show();
			}

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 打开
	 * 
	 * @param bookList
	 * @param context
	 * @return
	 */
	public static boolean openBook(BookList bookList, Activity context) {
		// The `BookList` goes in as an extra under `EXTRA_BOOK`. `FLAG_ACTIVITY_CLEAR_TOP` closes
		// any activities above an existing instance of this screen.
		if (bookList == null)
			throw new NullPointerException("BookList can not be null");

		Intent intent = new Intent(context, ReadActivity.class);
		intent.putExtra(EXTRA_BOOK, bookList);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		return true;

	}

	/** 隐藏系统默认的状态栏 */
	private void hideSystemUI() {
		// SYSTEM_UI_FLAG_IMMERSIVE_STICKY：
		// 用户从屏幕边缘滑动才能调出状态栏，调出后以透明的状态显示
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	/**
	 * 显示状态栏
	 */
	private void showSystemUI() {
		// Keeps the layout flags that `hideSystemUI` sets, so the content does not move when the
		// bars come back and only the bars become visible.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	/**
	 * 显示进度条
	 * 
	 * @param progress
	 */
	public void showProgress(float progress) {
		// Shows the percentage panel if it is hidden, then fills its text.
		if (rl_progress.getVisibility() != View.VISIBLE) {
			rl_progress.setVisibility(View.VISIBLE);
		}
		Log.e("ReadActivity", "显示书本进度============>" + progress);
		setProgress(progress);
	}

	/**
	 * 隐藏进度条
	 */
	@Override
	public void hideProgress() {
		rl_progress.setVisibility(View.GONE);
	}

	/**
	 * Reads the saved day/night flag into `mDayOrNight`, which `changeDayOrNight` flips later, and
	 * sets the label for the current mode.
	 */
	public void initDayOrNight() {
		mDayOrNight = config.getDayOrNight();
		if (mDayOrNight) {
			tv_dayornight.setText(getResources().getString(
					R.string.read_setting_day));
		} else {
			tv_dayornight.setText(getResources().getString(
					R.string.read_setting_night));
		}
	}

	public void changeDayOrNight() {
		if (mDayOrNight) {
			mDayOrNight = false;
			tv_dayornight.setText(getResources().getString(R.string.read_setting_night));
		} else {
			mDayOrNight = true;
			tv_dayornight.setText(getResources().getString(R.string.read_setting_day));
		}
		config.setDayOrNight(mDayOrNight);
		// Call setDayOrNight after change mDayOrNight and set this
		// to PageFactory,after this refresh the page
		pageFactory.setDayOrNight(mDayOrNight);
	}

	/**
	 * 设置当前页进度文字
	 * 
	 * @param progress
	 */
	private void setProgress(float progress) {
		// Turns a 0 to 1 fraction into a percentage with two digits on each side of the point.
		// 0.1234 gives "12.34%" and 0.05 gives "05.00%".
		DecimalFormat decimalFormat = new DecimalFormat("00.00");
		String p = decimalFormat.format(progress * 100.0);
		tv_progress.setText(p + "%");
	}

	/**
	 * 设置seekbar进度
	 * 
	 * @param
	 */
	public void setSeekBarProgress(float progress) {
		// Scales a 0 to 1 fraction to the 0 to 10000 range the seek bar logic uses, so 0.25 gives
		// 2500.
		sb_progress.setProgress((int) (progress * 10000));
	}

	/**
	 * True while the top and bottom menus are open. Touch handling, the back key and `onResume`
	 * check it.
	 */
	private Boolean isShow = false;

	/**
	 * 显示阅读界面设置
	 */
	private void showReadSetting() {
		// Each time the menus open, the three sub-panels are collapsed and their icons reset. The
		// bookmark icon is then checked again against `bookSqListBean2s`.
		isShow = true;
		rl_progress.setVisibility(View.GONE);// 进度条
		showSystemUI();

		Animation bottomAnim = AnimationUtils.loadAnimation(this,
				R.anim.dialog_enter);
		Animation topAnim = AnimationUtils.loadAnimation(this,
				R.anim.dialog_top_enter);
		topMenuLL.setAnimation(topAnim);
		topMenuLL.setVisibility(View.VISIBLE);
		bottomMenuLL.setAnimation(bottomAnim);
		bottomMenuLL.setVisibility(View.VISIBLE);

		// 设置阅读设置栏选项未选中状态
		hlcz_yuedu_ic_birghtness_img.setBackgroundDrawable(getResources()
				.getDrawable(R.mipmap.hlcz_yuedu_ic_birghtness_normal));
		hlcz_yuedu_ic_rate_img.setBackgroundDrawable(getResources()
				.getDrawable(R.mipmap.hlcz_yuedu_ic_rate_normal));
		hlcz_yuedu_ic_fnt_size_img.setBackgroundDrawable(getResources()
				.getDrawable(R.mipmap.hlcz_yuedu_ic_fnt_size_normal));

		// 设置阅读设置栏布局为隐藏状态
		hlcz_yuedu_ebook_schedule_ll.setVisibility(View.GONE);
		hlcz_yuedu_ebook_typeface_ll.setVisibility(View.GONE);
		hlcz_yuedu_ebook_brightness_ll.setVisibility(View.GONE);
		if (hasBookmarkOnPage()) {
			Log.e("kg", "有书签--------------");
			ehlcz_yuedu_ebook_ic_collect_normal.setImageDrawable(getResources()
					.getDrawable(R.mipmap.hlcz_yuedu_ebook_ic_collect_selected));
		} else {
			Log.e("kg", "11111111111111111111111111111111111111111111");
			ehlcz_yuedu_ebook_ic_collect_normal.setImageDrawable(getResources()
					.getDrawable(R.mipmap.hlcz_yuedu_ebook_ic_collect_normal));
		}

	}


	/**
	 * Recomputes `pageHasBookmark` for the current page and sets the bookmark icon to match. With
	 * no current page the range is 0 to 0, so only a bookmark at sqindex 0 in this article can
	 * match.
	 */
	public boolean hasBookmarkOnPage() {
		long bg = 0;
		long eg = 0;
		if (pageFactory.getCurrentPage() != null) {
			bg = pageFactory.getCurrentPage().getBegin();
			eg = pageFactory.getCurrentPage().getEnd();
		}
		Log.e("kg", bookSqListBean2s.size() + "--------size");
		pageHasBookmark = false;
		for (int i2 = 0; i2 < bookSqListBean2s.size(); i2++) {
			Log.e("kg", "bookSqListBean2s.get(i).getWcmnid()---"
					+ bookSqListBean2s.get(i2).getWcmnid() + "      wcmnid=="
					+ wcmnid);
			Log.e("kg",
					"A     wcmnid="
							+ wcmnid
							+ "<======> bookSqListBean2s.get(i).getWcmnid() "
							+ bookSqListBean2s.get(i2).getWcmnid());
			if (wcmnid.equals(String.valueOf(bookSqListBean2s.get(i2).getWcmnid()))) {
				Log.e("kg", "B");
				if (bookSqListBean2s.get(i2).getSqindex() >= bg
						&& bookSqListBean2s.get(i2).getSqindex() <= eg) {
					Log.e("kg", "C");
					// The matching bookmark's ids are kept for toggleBookmark(), which deletes by
					// SQID. With several matches, the last one wins.
					SQID = bookSqListBean2s.get(i2).getSqid();
					BOOKID = String.valueOf(bookSqListBean2s.get(i2).getBookid());
					NEWSID = String.valueOf(bookSqListBean2s.get(i2).getNewsid());

					Log.e("kg", "SQID==" + SQID + "      BOOKID==" + BOOKID + "     NEWSID=="
							+ NEWSID + "     wcnnid==" + wcmnid);

					if (bg <= bookSqListBean2s.get(i2).getSqindex()
							&& eg >= bookSqListBean2s.get(i2).getSqindex()) {

						pageHasBookmark = true;
					}
				}
			}
		}
		if (pageHasBookmark) {
			Log.e("kg", "有书签--------------");
			ehlcz_yuedu_ebook_ic_collect_normal.setImageDrawable(getResources()
					.getDrawable(R.mipmap.hlcz_yuedu_ebook_ic_collect_selected));
		} else {
			ehlcz_yuedu_ebook_ic_collect_normal.setImageDrawable(getResources()
					.getDrawable(R.mipmap.hlcz_yuedu_ebook_ic_collect_normal));
		}

		
		return pageHasBookmark;
		
	}
	/**
	 * 初始化底边亮度调节
	 */
	private void setSeekBar() {
		// The 0 to 255 range matches the system `SCREEN_BRIGHTNESS` setting, which also seeds the
		// bar. When the bar is released, the value is clamped to at least 30, written to the
		// system setting, read back and applied to this window as a fraction: 128 gives about
		// 0.502. If the read-back fails, the -1 default is rejected by the range check and the
		// window keeps its previous brightness.
		hlcz_yuedu_ebook_seekBar.setMax(255);
		// 读取当前系统亮度作为进度
		int normal = Settings.System.getInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 255);
		hlcz_yuedu_ebook_seekBar.setProgress(normal);
		hlcz_yuedu_ebook_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int tmpInt = seekBar.getProgress();
				if (tmpInt < 30) {
					tmpInt = 30;
				}
				// 根据当前进度改变亮度并保存
				Settings.System
						.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, tmpInt);
				tmpInt = Settings.System.getInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS, -1);
				// 根据存储的亮度设置当前亮度
				WindowManager.LayoutParams wl = getWindow().getAttributes();
				float tmpFloat = (float) tmpInt / 255;
				if (tmpFloat > 0 && tmpFloat <= 1) {
					wl.screenBrightness = tmpFloat;
				}
				getWindow().setAttributes(wl);
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
			}
		});
	}

	/**
	 * 隐藏设置阅读界面
	 */
	private void hideReadSetting() {
		// Hides the menus and puts the window back into immersive mode. The touch handlers rely on
		// it setting `isShow` to false at once.
		isShow = false;
		Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_exit);
		Animation topAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_top_exit);
		topMenuLL.setAnimation(topAnim);
		topMenuLL.setVisibility(View.GONE);
		bottomMenuLL.setAnimation(bottomAnim);
		bottomMenuLL.setVisibility(View.GONE);
		hideSystemUI();

	}
	

	/**
	 * All the mothod of view's control will use this
	 */
	@Override
	@OnClick({ 2131558709, 2131558708, 2131558711, 2131558682, 2131558712,
			2131558713, 2131558714, 2131558715, 2131558716, 2131558710,
			2131558707 })
	public void onClick(View v) {
		// Views registered in `init` and the annotated ids all come here. Each case either
		// navigates, changes the background, font or brightness panel, or switches the page or
		// chapter.
		switch (v.getId()) {
		case R.id.ebook_returns_bookcase_ll:
			finish();
			break;
		case R.id.ebook_shopping_cart_button:
			gotoShopping();

			break;
		case R.id.ehlcz_yuedu_ebook_ic_collect_normal:
			toggleBookmark();
			break;
		case R.id.ebook_share_Button:

			Toast.makeText(this, "分享", Toast.LENGTH_SHORT).show();
			// Sharing starts only after `read()` has set `bookList`. The share link is built from
			// the share URL base and `bookid`.
			if (bookList != null) {

				ShareUtils.toShare(bookname,
						"分享的内容",
						"http://bpic.588ku.com/element_origin_min_pic/17/01/07/edd4d2827b0e1e478b10172ab2b1a676.jpg",
						HLCZ_YueDu_HttpTools.shareurl + "?bookid=" + bookid, R.layout.activity_read,
						R.id.hlcz_yuedu_read_activity, this);
			}
			break;
		case R.id.hlcz_yuedu_ebook_background_img_light:

			// The three background cases mirror the branches in `init`. Each one highlights its
			// own frame, saves its type through `setBookBg` and restyles the menus.
			hlcz_yuedu_ebook_background_img_light
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_light));
			hlcz_yuedu_ebook_background_img_gray
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_gray2));
			hlcz_yuedu_ebook_background_img_dark
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_dark2));
			setBookBg(0);// 改变BottomMenu的颜色即整体背景
			topMenuLL.setBackgroundDrawable(getResources().getDrawable(
					R.color.hlcz_yudu_zhiku_white));
			ebook_foot_ll.setBackgroundDrawable(getResources().getDrawable(
					R.color.hlcz_yudu_zhiku_white));

			hlcz_yuedu_ebook_schedule_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yudu_zhiku_white));
			hlcz_yuedu_ebook_brightness_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yudu_zhiku_white));
			hlcz_yuedu_ebook_typeface_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yudu_zhiku_white));

			hlcz_yuedu_ebook_ic_birghtness_min_right
					.setBackgroundDrawable(getResources().getDrawable(
							R.mipmap.hlcz_yuedu_ebook_ic_birghtness_max));

			break;
		case R.id.hlcz_yuedu_ebook_background_img_gray:
			hlcz_yuedu_ebook_background_img_light
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_light2));
			hlcz_yuedu_ebook_background_img_gray
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_gray));
			hlcz_yuedu_ebook_background_img_dark
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_dark2));
			setBookBg(1);
			topMenuLL.setBackgroundDrawable(getResources().getDrawable(
					R.color.hlcz_yuedu_ebook_bg_gray));
			ebook_foot_ll.setBackgroundDrawable(getResources().getDrawable(
					R.color.hlcz_yuedu_ebook_bg_gray));

			hlcz_yuedu_ebook_schedule_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yuedu_ebook_bg_gray));
			hlcz_yuedu_ebook_brightness_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yuedu_ebook_bg_gray));
			hlcz_yuedu_ebook_typeface_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yuedu_ebook_bg_gray));

			hlcz_yuedu_ebook_ic_birghtness_min_right
					.setBackgroundDrawable(getResources().getDrawable(
							R.mipmap.hlcz_yuedu_ebook_ic_birghtness_max));

			break;
		case R.id.hlcz_yuedu_ebook_background_img_dark:
			hlcz_yuedu_ebook_background_img_light
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_light2));
			hlcz_yuedu_ebook_background_img_gray
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_gray2));
			hlcz_yuedu_ebook_background_img_dark
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_background_frame_dark));
			setBookBg(2);
			topMenuLL.setBackgroundDrawable(getResources().getDrawable(
					R.color.hlcz_yuedu_reform_informetion_title));
			ebook_foot_ll.setBackgroundDrawable(getResources().getDrawable(
					R.color.hlcz_yuedu_reform_informetion_title));

			hlcz_yuedu_ebook_schedule_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yuedu_reform_informetion_title));
			hlcz_yuedu_ebook_brightness_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yuedu_reform_informetion_title));
			hlcz_yuedu_ebook_typeface_ll.setBackgroundDrawable(getResources()
					.getDrawable(R.color.hlcz_yuedu_reform_informetion_title));

			hlcz_yuedu_ebook_ic_birghtness_min_right
					.setBackgroundDrawable(getResources().getDrawable(
							R.mipmap.hlcz_yuedu_ebook_ic_birghtness_max1));

			break;

		// Each dot picks a preset pair of body and chapter-name sizes through `addFontSize`, which
		// reopens the current article.
		case R.id.hlcz_yuedu_ebook_typeface_ll_dian1:
			setTypefaceUi(0);
			break;

		case R.id.hlcz_yuedu_ebook_typeface_ll_dian2:
			setTypefaceUi(1);

			break;
		case R.id.hlcz_yuedu_ebook_typeface_ll_dian3:
			setTypefaceUi(2);

			break;

		case R.id.ebook_foot_catalogue_ll://目录
			gotoCatalogue();

			break;
		case R.id.ebook_foot_schedule_ll:

			hlcz_yuedu_ic_rate_img.setBackgroundDrawable(getResources()
					.getDrawable(R.mipmap.hlcz_yuedu_ic_rate_selected));
			hlcz_yuedu_ic_birghtness_img.setBackgroundDrawable(getResources()
					.getDrawable(R.mipmap.hlcz_yuedu_ic_birghtness_normal));
			hlcz_yuedu_ic_fnt_size_img.setBackgroundDrawable(getResources()
					.getDrawable(R.mipmap.hlcz_yuedu_ic_fnt_size_normal));
			hlcz_yuedu_ebook_schedule_ll.setVisibility(View.VISIBLE);
			hlcz_yuedu_ebook_typeface_ll.setVisibility(View.GONE);
			hlcz_yuedu_ebook_brightness_ll.setVisibility(View.GONE);

			// `nu` is the 1-based position of the last match, 0 if not found. This path computes
			// (nu*1000/size)*10 and sets 0 for the first article. For the 3rd of 4 articles that
			// is 750*10 = 7500, and for the 2nd of 3 it is 666*10 = 6660, where `proInit` gives
			// 6666.
			int nu = 0;
			for (int i = 0; i < wcmnid_list.size(); i++) {
				if (wcmnid.equals(wcmnid_list.get(i))) {
					nu = i + 1;
				}
			}
			int n = nu * 1000;
			int size = wcmnid_list.size();

			sb_progress.setMax(10000);

			if (size > 0) {
				if (nu == 1) {
					sb_progress.setProgress(0);
				} else {
					sb_progress.setProgress(((n / size) * 10));
					Log.e("fho", "当前的阅读进度：------>" + ((n / size))*10);
				}
			} else {
				sb_progress.setProgress(0);
			}
			
			break;
			
		case R.id.ebook_foot_luminance_ll:

			hlcz_yuedu_ic_birghtness_img.setBackgroundDrawable(getResources()
					.getDrawable(R.mipmap.hlcz_yuedu_ic_birghtness_selected));
			hlcz_yuedu_ic_rate_img.setBackgroundDrawable(getResources()
					.getDrawable(R.mipmap.hlcz_yuedu_ic_rate_normal));
			hlcz_yuedu_ic_fnt_size_img.setBackgroundDrawable(getResources()
					.getDrawable(R.mipmap.hlcz_yuedu_ic_fnt_size_normal));

			hlcz_yuedu_ebook_brightness_ll.setVisibility(View.VISIBLE);
			hlcz_yuedu_ebook_schedule_ll.setVisibility(View.GONE);
			hlcz_yuedu_ebook_typeface_ll.setVisibility(View.GONE);

			break;
		case R.id.ebook_foot_typeface_ll:

			hlcz_yuedu_ic_fnt_size_img.setBackgroundDrawable(getResources()
					.getDrawable(R.mipmap.hlcz_yuedu_ic_font_size_selected));
			hlcz_yuedu_ic_birghtness_img.setBackgroundDrawable(getResources()
					.getDrawable(R.mipmap.hlcz_yuedu_ic_birghtness_normal));
			hlcz_yuedu_ic_rate_img.setBackgroundDrawable(getResources()
					.getDrawable(R.mipmap.hlcz_yuedu_ic_rate_normal));

			hlcz_yuedu_ebook_schedule_ll.setVisibility(View.GONE);
			hlcz_yuedu_ebook_typeface_ll.setVisibility(View.VISIBLE);
			hlcz_yuedu_ebook_brightness_ll.setVisibility(View.GONE);

			break;
		case R.id.tv_pre:
			pageFactory.preChapter();
			break;
		case R.id.tv_next:
			pageFactory.nextChapter();
			break;
		case R.id.tv_directory:
			gotoCatalogue();
			break;
		case R.id.tv_dayornight:
			changeDayOrNight();
			break;
		case R.id.tv_setting:
			// The menus are hidden before each dialog opens. The dialog's cancel listener later
			// restores immersive mode.
			hideReadSetting();
			mSettingDialog.show();
			break;
		case R.id.tv_pagemode:
			hideReadSetting();
			mPageModeDialog.show();
			break;

		default:
			break;
		}
	}

	public void setSettingListener(SettingListener settingListener) {
		mSettingListener = settingListener;
	}

	/**
	 * 设置背景色
	 *
	 * @param type
	 */
	public void setBookBg(int type) {
		// Saves the type in the `Config` singleton, then lets the settings listener, if set,
		// repaint the page.
		config = Config.getInstance();
		config.setBookBg(type);
		if (mSettingListener != null) {
			mSettingListener.changeBookBg(type);
		}
	}
	/**
	 * Opens the catalogue with the book details, the path of the open file, the full static
	 * article list and the current article id. `bookList` is read directly, so `read()` must have
	 * run first.
	 */
	private void gotoCatalogue() {
		Intent intent = new Intent(this, MarkActivity.class);
		intent.putExtra("bookname", bookname);
		intent.putExtra("bookyear", bookyear);
		intent.putExtra("bookmonth", bookmonth);
		intent.putExtra("bookday", bookday);
		intent.putExtra("Bookpath",bookList.getBookpath());
		intent.putExtra("booklist",cllectLists);
		intent.putExtra("wcmnid", wcmnid);
		Log.e("li", "bookname===" + bookname + "bookyear===" + bookyear
				+ "bookmonth===" + bookmonth + "bookday===" + bookday);
		
		startActivity(intent);
		hideReadSetting();
		
	}
	/**
	 * Passes the book details, ids and chapter number to the information screen. This screen stays
	 * open underneath.
	 */
	private void gotoShopping() {
		Intent intent = new Intent(this,
				HLCZ_YueDu_Reform_Informetion.class);
		intent.putExtra("bookname", bookname);
		intent.putExtra("bookyear", bookyear);
		intent.putExtra("bookmonth", bookmonth);
		intent.putExtra("bookday", bookday);
		intent.putExtra("nid", nid);
		intent.putExtra("bookid", bookid);
		intent.putExtra("content_tag", content_tag);
		startActivity(intent);

	}

	/**
	 * 打开书本并关闭当前界面
	 */
	public static boolean openBook(BookList bookList, Activity context,
			String bookname, String bookyear, String bookmonth, String bookday,
			String nid, ArrayList<String> urllist, int content_tag,
			ArrayList<HLCZ_YueDu_Ebook_CollectBean> cllectList,String bookId) {
		// `cllectList` must not be empty, because its first entry's wcmnid becomes the article to
		// open.
		if (bookList == null)
			throw new NullPointerException("BookList can not be null");
		Intent intent = new Intent(context, ReadActivity.class);
		intent.putExtra(EXTRA_BOOK, bookList);
		intent.putExtra("bookname", bookname);
		intent.putExtra("bookyear", bookyear);
		intent.putExtra("bookmonth", bookmonth);
		intent.putExtra("bookday", bookday);
		intent.putExtra("nid", nid);
		intent.putExtra("urllist", urllist);// 用于集合传递过来
		intent.putExtra("bookid",bookId);
		intent.putExtra("wcmnid", cllectList.get(0).getWcmnid());
		intent.putExtra("content_tag", content_tag);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		context.startActivity(intent);
		// Also finishes the calling activity. Of the extras put here, getEx reads only bookid,
		// wcmnid (the first article) and content_tag.
		context.finish();
		return true;

	}

	/**
	 * 0, 1 and 2 pick the x15/x19, x18/x22 and x23/x29 dimension pairs for body and chapter-name
	 * text. The matching dot is then highlighted, and any other value does nothing.
	 */
	private void setTypefaceUi(int T) {

		switch (T) {
		case 0:
			addFontSize(context.getResources().getDimension(R.dimen.default_content_x15), context.getResources().getDimension(R.dimen.default_content_x19));
			hlcz_yuedu_ebook_typeface_dian1
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_select));
			hlcz_yuedu_ebook_typeface_dian2
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_nomarl));
			hlcz_yuedu_ebook_typeface_dian3
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_nomarl));
			break;
		case 1:
			addFontSize(context.getResources().getDimension(R.dimen.default_content_x18), context.getResources().getDimension(R.dimen.default_content_x22));
			hlcz_yuedu_ebook_typeface_dian2
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_select));
			hlcz_yuedu_ebook_typeface_dian1
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_nomarl));
			hlcz_yuedu_ebook_typeface_dian3
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_nomarl));
			break;
		case 2:
			addFontSize(context.getResources().getDimension(R.dimen.default_content_x23), context.getResources().getDimension(R.dimen.default_content_x29));
			hlcz_yuedu_ebook_typeface_dian3
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_select));
			hlcz_yuedu_ebook_typeface_dian1
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_nomarl));
			hlcz_yuedu_ebook_typeface_dian2
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.hlcz_yuedu_ebook_yuandian_nomarl));
			break;

		default:

			break;
		}

	}

	/**
	 * Asks the server to delete the bookmark with this sqid. On success the icon is reset and
	 * `requestData(0)` reloads the list. A failure is ignored, and `pageHasBookmark` stays false
	 * either way.
	 */
	private void delete(String sqid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sqid", sqid);

		String token = "";
		if (HLCZ_YueDu_Fragment.debug) {
			token = MyApp.getToken_2(this);
		} else {
			token = new HLCZ_YueDu_MyUtils().getToken(this);
		}
		if (token != null && !token.equals("token")) {
			params.addBodyParameter("token", token);

		}
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				HLCZ_YueDu_HttpTools.HLCZ_EBOOK_DELETE_BOOKMARK, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						Log.e("yayaya", "删除书签===" + json);
						ehlcz_yuedu_ebook_ic_collect_normal.setImageDrawable(getResources()
								.getDrawable(R.mipmap.hlcz_yuedu_ebook_ic_collect_normal));
						// The icon is reset only after the server answers; pageHasBookmark was already cleared
						// in toggleBookmark().
						requestData(0);
					}

					@Override
					public void onFailure(HttpException e, String s) {

					}
				});

	}

	/**
	 * Cuts the text to its first 20 characters first. It then removes every k and e, including
	 * ordinary letters in the text, and the markers trsimg0 to trsimg60. Single-digit markers go
	 * first, so "xtrsimg12y" loses "trsimg1" and becomes "x2y". The result is never longer than 20
	 * characters.
	 */
	private String tagMake(String str) {

		if (str.length() > 20) {
			str = str.substring(0, 20);
		}
		if (str.indexOf("k") != -1) {
			str = str.replace("k", "");
		}
		if (str.indexOf("e") != -1) {
			str = str.replace("e", "");
		}

		if (str.indexOf("trsimg0") != -1) {
			str = str.replace("trsimg0", "");
		}
		if (str.indexOf("trsimg1") != -1) {
			str = str.replace("trsimg1", "");
		}
		if (str.indexOf("trsimg2") != -1) {
			str = str.replace("trsimg2", "");
		}
		if (str.indexOf("trsimg3") != -1) {
			str = str.replace("trsimg3", "");
		}
		if (str.indexOf("trsimg0") != -1) {
			str = str.replace("trsimg0", "");
		}
		if (str.indexOf("trsimg4") != -1) {
			str = str.replace("trsimg4", "");
		}
		if (str.indexOf("trsimg5") != -1) {
			str = str.replace("trsimg5", "");
		}
		if (str.indexOf("trsimg6") != -1) {
			str = str.replace("trsimg6", "");
		}
		if (str.indexOf("trsimg7") != -1) {
			str = str.replace("trsimg7", "");
		}
		if (str.indexOf("trsimg8") != -1) {
			str = str.replace("trsimg8", "");
		}
		if (str.indexOf("trsimg9") != -1) {
			str = str.replace("trsimg9", "");
		}

		if (str.indexOf("trsimg10") != -1) {
			str = str.replace("trsimg10", "");
		}
		if (str.indexOf("trsimg11") != -1) {
			str = str.replace("trsimg11", "");
		}
		if (str.indexOf("trsimg12") != -1) {
			str = str.replace("trsimg12", "");
		}
		if (str.indexOf("trsimg13") != -1) {
			str = str.replace("trsimg13", "");
		}
		if (str.indexOf("trsimg14") != -1) {
			str = str.replace("trsimg14", "");
		}
		if (str.indexOf("trsimg15") != -1) {
			str = str.replace("trsimg15", "");
		}
		if (str.indexOf("trsimg16") != -1) {
			str = str.replace("trsimg16", "");
		}
		if (str.indexOf("trsimg17") != -1) {
			str = str.replace("trsimg17", "");
		}
		if (str.indexOf("trsimg18") != -1) {
			str = str.replace("trsimg18", "");
		}
		if (str.indexOf("trsimg19") != -1) {
			str = str.replace("trsimg19", "");
		}

		if (str.indexOf("trsimg20") != -1) {
			str = str.replace("trsimg20", "");
		}
		if (str.indexOf("trsimg21") != -1) {
			str = str.replace("trsimg21", "");
		}
		if (str.indexOf("trsimg22") != -1) {
			str = str.replace("trsimg22", "");
		}
		if (str.indexOf("trsimg23") != -1) {
			str = str.replace("trsimg23", "");
		}
		if (str.indexOf("trsimg24") != -1) {
			str = str.replace("trsimg24", "");
		}
		if (str.indexOf("trsimg25") != -1) {
			str = str.replace("trsimg25", "");
		}
		if (str.indexOf("trsimg26") != -1) {
			str = str.replace("trsimg26", "");
		}
		if (str.indexOf("trsimg27") != -1) {
			str = str.replace("trsimg27", "");
		}
		if (str.indexOf("trsimg28") != -1) {
			str = str.replace("trsimg28", "");
		}
		if (str.indexOf("trsimg29") != -1) {
			str = str.replace("trsimg29", "");
		}

		if (str.indexOf("trsimg30") != -1) {
			str = str.replace("trsimg30", "");
		}
		if (str.indexOf("trsimg31") != -1) {
			str = str.replace("trsimg31", "");
		}
		if (str.indexOf("trsimg32") != -1) {
			str = str.replace("trsimg32", "");
		}
		if (str.indexOf("trsimg33") != -1) {
			str = str.replace("trsimg33", "");
		}
		if (str.indexOf("trsimg34") != -1) {
			str = str.replace("trsimg34", "");
		}
		if (str.indexOf("trsimg35") != -1) {
			str = str.replace("trsimg35", "");
		}
		if (str.indexOf("trsimg36") != -1) {
			str = str.replace("trsimg36", "");
		}
		if (str.indexOf("trsimg37") != -1) {
			str = str.replace("trsimg37", "");
		}
		if (str.indexOf("trsimg38") != -1) {
			str = str.replace("trsimg38", "");
		}
		if (str.indexOf("trsimg39") != -1) {
			str = str.replace("trsimg39", "");
		}

		if (str.indexOf("trsimg40") != -1) {
			str = str.replace("trsimg40", "");
		}
		if (str.indexOf("trsimg41") != -1) {
			str = str.replace("trsimg41", "");
		}
		if (str.indexOf("trsimg42") != -1) {
			str = str.replace("trsimg42", "");
		}
		if (str.indexOf("trsimg43") != -1) {
			str = str.replace("trsimg43", "");
		}
		if (str.indexOf("trsimg44") != -1) {
			str = str.replace("trsimg44", "");
		}
		if (str.indexOf("trsimg45") != -1) {
			str = str.replace("trsimg45", "");
		}
		if (str.indexOf("trsimg46") != -1) {
			str = str.replace("trsimg46", "");
		}
		if (str.indexOf("trsimg47") != -1) {
			str = str.replace("trsimg47", "");
		}
		if (str.indexOf("trsimg48") != -1) {
			str = str.replace("trsimg48", "");
		}
		if (str.indexOf("trsimg49") != -1) {
			str = str.replace("trsimg49", "");
		}

		if (str.indexOf("trsimg50") != -1) {
			str = str.replace("trsimg50", "");
		}
		if (str.indexOf("trsimg50") != -1) {
			str = str.replace("trsimg50", "");
		}
		if (str.indexOf("trsimg51") != -1) {
			str = str.replace("trsimg51", "");
		}
		if (str.indexOf("trsimg52") != -1) {
			str = str.replace("trsimg52", "");
		}
		if (str.indexOf("trsimg53") != -1) {
			str = str.replace("trsimg53", "");
		}
		if (str.indexOf("trsimg54") != -1) {
			str = str.replace("trsimg54", "");
		}
		if (str.indexOf("trsimg55") != -1) {
			str = str.replace("trsimg55", "");
		}
		if (str.indexOf("trsimg56") != -1) {
			str = str.replace("trsimg56", "");
		}
		if (str.indexOf("trsimg57") != -1) {
			str = str.replace("trsimg57", "");
		}
		if (str.indexOf("trsimg58") != -1) {
			str = str.replace("trsimg58", "");
		}
		if (str.indexOf("trsimg59") != -1) {
			str = str.replace("trsimg59", "");
		}

		if (str.indexOf("trsimg60") != -1) {
			str = str.replace("trsimg60", "");
		}
		return str;

	}

	/**
	 * Toggles the bookmark for the current page. When pageHasBookmark is set, the bookmark recorded in SQID is
	 * deleted. Otherwise a new one is posted with the cleaned page text as content and the page's
	 * begin as sqindex. Nothing happens without a current page.
	 */
	public void toggleBookmark() {

		// Without a current page nothing is added or deleted.
		if (pageFactory.getCurrentPage() != null) {
			if (pageHasBookmark) {
				pageHasBookmark = false;
				delete(String.valueOf(SQID));

			} else {
				// The icon is marked selected before the request is sent and stays so even if the
				// post fails.
				ehlcz_yuedu_ebook_ic_collect_normal
						.setImageDrawable(getResources().getDrawable(
								R.mipmap.hlcz_yuedu_ebook_ic_collect_selected));

				WORD = "";
				for (String line : pageFactory.getCurrentPage().getLines()) {
					WORD += line;
				}

				WORD = tagMake(WORD);
				// The news and book ids come from the `cllectLists` entry for the open article,
				// and the last match wins. If there is no match, the values left from an earlier
				// match or bookmark check are sent.
				for (int i = 0; i < cllectLists.size(); i++) {
					if (cllectLists.get(i).getWcmnid().equals(wcmnid)) {
						NEWSID = cllectLists.get(i).getNewsid();
						BOOKID = String.valueOf(cllectLists.get(i).getBookid());
						NEWSID = String.valueOf(cllectLists.get(i).getNewsid());

					}
				}
				Log.e("kg", HLCZ_YueDu_HttpTools.HLCZ_EBOOK_ADD_BOOKMARK
						+ "?token=" + MyApp.Token + "&newsid=" + NEWSID
						+ "&bookid=" + BOOKID + "&wcmnid=" + wcmnid + "&content="
						+ WORD + "&sqindex="
						+ pageFactory.getCurrentPage().getBegin());
				// The page start is sent as sqindex, which `hasBookmarkOnPage` later checks
				// against each page's begin and end.
				addCollectHttp(NEWSID, BOOKID, wcmnid, WORD,
						String.valueOf(pageFactory.getCurrentPage().getBegin()));
			}
		}

	}

	private void addFontSize(float font_size, float fontNameSize) {
		// Stores the current page's start in `PageFactory` before the article is reopened, so a
		// current page must exist.
		pageFactory.bigen_zt = pageFactory.getCurrentPage().getBegin();
		Log.e("zt", "放大字体是的页面起始位置是------" + pageFactory.bigen_zt);
		begin = 0;
		// The article is reopened with mode 2 before the new sizes are stored in `Config`. `Read`
		// therefore lays it out at the old size, and `changeFontSize` below applies the new one.
		read(wcmnid, 2);
		int j = (int)fontNameSize;
		int i = (int)font_size;
		currentFontSize =  i;
		currentFontNameSize =  j;
		config.setFontSize(currentFontSize);
		config.setmFontNameSize(currentFontNameSize);
		if (mSettingListener != null) {
			mSettingListener.changeFontSize(i, j);
		}
	}

}
