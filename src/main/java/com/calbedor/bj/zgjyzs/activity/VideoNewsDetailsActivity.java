/*
 * Shows one video news item: the URL passed in the intent is fetched through XutilsRequestUtil and
 * parsed with Gson into WinWenDetailsBean, and its fields feed the video player, the share buttons
 * and an HTML template rendered in a WebView. At the same time, CyanSdk.loadTopic fetches comments
 * for the same document. Those comments fill up to four fixed comment rows and record topic_id,
 * which the comment dialog, the full comment list and the count query reuse. After the detail
 * arrives, JudgmentBrowse resolves the server-side id nid, registering the article through addNews
 * when the server answers fail, then checks the favourite state and posts a write record. The two
 * requests can finish in either order, so docid, nid, status, token and topic_id are shared
 * mutable fields set by whichever callback runs.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.XinWenListPingLunAdapter;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.WinWenDetailsBean;
import com.calbedor.bj.zgjyzs.jcplayer.JCVideoPlayer;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.EmojiUtil;
import com.calbedor.bj.zgjyzs.utils.ReadFromFile;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ShareUtils;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.TimeUtil;
import com.calbedor.bj.zgjyzs.utils.ToastEmail;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.MyScrollView;
import com.calbedor.bj.zgjyzs.view.PingLunDialog;
import com.calbedor.bj.zgjyzs.view.PullUpToLoadMore;
import com.calbedor.bj.zgjyzs.view.ScrollViewListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Most fields below hold views looked up in initView or values filled in by network callbacks;
 * anything read before its callback has run still has its declared default, usually null.
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class VideoNewsDetailsActivity extends UmengBaseActivity implements
		AdapterView.OnItemClickListener, OnClickListener {
	private View contentView;
	private TextView tv1, tv2, tv3, tv4;
	private ImageView img1, img2, img3, img4, img5;

	private ImageView mback, center_loading;
	private ScrollViewListView listView;

	private ScrollViewListView listView_more;
	private ScrollViewListView listview_gdtj_more;
	// Formats each comment's creation time in getListItemData; pingLun then passes that formatted
	// string through TimeUtil.timeFormat before display.
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
			Locale.getDefault());
	private String id;
	ProgressDialog dialog = null;
	private String wordSize;
	// docid starts as the intent extra and is replaced by the server's docid once the detail
	// arrives; nid stays null until getNewId or addNew succeeds, and getCollectStatus makes no
	// request while it is null.
	private String docid, nid;
	private String docUrl = "";
	private String docId = "";
	private String ids = "";
	private WebView webView;
	private String str;
	private List<String> lists = new ArrayList<String>();
	private ArrayList<String> imgList, contentList, tiilleList;
	private String keyword;
	private TextView more_pinglun;

	private PopupWindow fontDialog;
	private ImageView loading, bg1, bg2, bg3, bg4;

	private TextView detail_bottom_zan_tv, zan_1, description_view1,
			description_view2, description_view3, description_view4;

	private LinearLayout ll_pinglun;

	private AnimationDrawable animationDrawable, animationDrawable2;

	private RelativeLayout load_more, rl_pinglun_layout, rl_pinglun_num, rl1,
			rl2, rl3, rl4, rl_more_pinglun;
	public static View zhezhao;

	private XinWenListPingLunAdapter mAdapter;
	private WebSettings webSettings;

	private View kongbai2, kongbai3;
	private String zan_json;

	private TextView description_time1, description_nickname1, description_time2,
			description_time3, description_time4, description_nickname2,
			description_nickname3, description_nickname4, tv_zanwupinglun,
			tv_pinglun_num, xinwen_pull_list_newset_tv;
	private LinearLayout zan_count_lin, detail_foot_layout, zan_lin,
			pinglun_layout, detail_bottom_share_weibo,
			detail_bottom_share_friend, detail_bottom_share_wx,
			detail_bottom_zan;
	private FrameLayout exd_fram;
	private ImageView exd_img;
	private ImageView detail_bottom_zan_img, setting;
	private TextView onback, expand_view1, expand_view2, expand_view3,
			expand_view4;
	private String shareUrl, shareTitle, shareContent, shareImag;
	private RelativeLayout rl_pinglun;
	private WinWenDetailsBean detailBean;
	private WinWenDetailsBean.DatasBean datasBean;
	private LinearLayout topic_name;
	private TextView topic_name_tv;
	public static final int CURRENT_STATE_PAUSE = 5;// 暂停播放
	public static final String KEY_SCREEN_CAPTURE = "KEY_SCREEN_CAPTURE";
	String fileRead, json, json_list, fileRead_list;
	private String commentCount;
	private AlertDialog toLoginDialog;
	private TextView write_comment, detail_share;
	private CyanSdk sdk;
	private ImageView collect, description_imageview1,
			description_imageview2, description_imageview3,
			description_imageview4, iv_shoucang, iv_no_content, shared;
	private String url, picture;
	private String[] picnames;
	private String[] picurls;
	private String[] piccounts;
	private String token, user, uid, mUrl;
	private ConnectivityManager manager;
	// Substituted into the #YUEDUSHU# placeholder; it stays "0" unless getNewId answers success,
	// which happens before setContent builds the page in the same callback.
	private String browsenum = "0";
	private List<String> keywords = new ArrayList<String>();
	private String images;
	public static TextView load_more_tv;
	// Stays -1 until the first loadTopic succeeds, so the comment dialog, the count query and the
	// comment list screen opened before then receive -1.
	public long topic_id = -1;
	// Written only by getCommentsList, and kept apart from topic_id.
	private long topicId;
	private int pageIndex = 1;
	int i = 1;
	public static String collect_flag;
	private boolean isCollect = false;
	private String source;
	String result_json = null;
	int state;
	private String webUrl;
	String result_list = null;
	private boolean fullFlag = false;
	private MyScrollView myScrollView1, myScrollView2;
	private int index = 0;
	private LinearLayout ly_title_bar;
	private String rlvc, videourl;
	private int realHeight, realWidth;
	private ImageView zb_icon_share;
	private TextView zb_title;
	private int count = 0;
	private String isQiang = "N";
	private PullUpToLoadMore relate_news_content;
	private JCVideoPlayer zhibo_video;

	private TextView centerVideoTitle, centerVideoPubtime;
	private String cname, cid, status, titleStyle;
	private String list_title, pubtime;
	private ScrollViewListView xinwen_pull_list_newset;
	// Body image entries from the detail; openImage builds the gallery list from them and looks up
	// the tapped image's position here.
	private List<WinWenDetailsBean.DatasBean.BodyImgsBean> bodyImages = new ArrayList<WinWenDetailsBean.DatasBean.BodyImgsBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinwen_activity_news_video_detailes);
		setNeedBackGesture(false);
		// This instance serves loadTopic; setCommentCount fetches its own instance through
		// getInstance on each call.
		sdk = CyanSdk.getInstance(activity);
		// The "url" extra is the detail request address; initData uses it both as the request URL
		// and as the second argument to loadTopic, and addNews sends it as the article url.
		mUrl = getIntent().getStringExtra("url");
		docid = getIntent().getStringExtra("docid");
		images = getIntent().getStringExtra("images");
		// initView must run before initData, because the response callbacks write into the views
		// it looks up.
		initView();
		// Login state read here is read again in onResume, and the comment-tap handlers re-read
		// the token on every tap.
		uid = SharePreferences.getUserId(activity, "")
				.toString();
		token = SharePreferences.getToken(activity, "")
				.toString();
		myScrollView1 = (MyScrollView) findViewById(R.id.myScrollView1);
		xinwen_pull_list_newset = (ScrollViewListView) findViewById(R.id.xinwen_pull_list_newset);
		ly_title_bar = (LinearLayout) findViewById(R.id.ly_title_bar);
		// The adapter is bound to the lists field, which is created empty at its declaration.
		mAdapter = new XinWenListPingLunAdapter(VideoNewsDetailsActivity.this,
				lists);
		xinwen_pull_list_newset.setAdapter(mAdapter);
		// Starts both the detail request and the comment topic load; everything else on screen
		// waits for their callbacks.
		initData(docid, mUrl);
	}

	// Fires two independent asynchronous requests with no ordering between them: the detail
	// request drives rendering and the topic load drives the comment rows and topic_id. The docid
	// parameter is the intent value even if the field has meanwhile been replaced.
	private void initData(String docid, String idName) {
		XutilsRequestUtil.requestParamsData(idName, new CallBackResponseContent() {

			@Override
			public void getResponseContent(String result) throws Exception {
				Gson gson = new Gson();
				// getDatas() is dereferenced at once, so a response without that object throws out
				// of this callback before anything is shown.
				detailBean = gson.fromJson(result, WinWenDetailsBean.class);
				datasBean = detailBean.getDatas();
				webUrl = datasBean.getWeburl();
				shareUrl = datasBean.getShareLink();
				shareTitle = datasBean.getTitle();
				shareContent = datasBean.getAbs();
				shareImag = datasBean.getShareimg();
				// From here on the field holds the server's docid, which setCommentCount, the
				// share intents and JudgmentBrowse use instead of the intent extra.
				VideoNewsDetailsActivity.this.docid = datasBean.getDocid();
				cname = datasBean.getCname();
				cid = datasBean.getCid();
				keywords = datasBean.getKeywords();

				// Appended, not replaced; initData is invoked once from onCreate, so the list
				// holds one copy of the body images.
				bodyImages.addAll(datasBean.getBodyimgs());
				// Order matters: the count query needs the docid and shareUrl assigned above,
				// JudgmentBrowse ends in setContent which renders the page, and setViewData
				// configures the player from datasBean.
				setCommentCount();
				JudgmentBrowse();
				setViewData();
			}

			@Override
			public void getFailContent(String result) {
				// A failed detail request only shows a toast; the page and player stay empty and
				// the share fields stay null.
				Toast.makeText(
						VideoNewsDetailsActivity.this,
						"网络连接异常，请检查网络设置", Toast.LENGTH_LONG).show();
			}
		});

		sdk.loadTopic(docid, idName, "", "", 5, 1, "", "", 0, 0,
				new CyanRequestListener<TopicLoadResp>() {

					@Override
					public void onRequestSucceeded(TopicLoadResp data) {
						// topic_id must be set before setCommentCount so the count query targets
						// this topic; if the detail response arrives later, setCommentCount runs
						// again from there.
						topic_id = data.topic_id;
						setCommentCount();
						List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

						// A null comment list becomes an empty one, which pingLun renders as the
						// no-comment state.
						if (data.comments != null) {
							for (Comment comment : data.comments) {
								listData.add(getListItemData(comment));
							}
						} else {
							listData.clear();
						}
						// After the rows are filled, the listener below replaces the one installed
						// in initView, so from now on a logged-out tap shows this prompt instead
						// of the live-interaction one.
						pingLun(listData);
						// 点击评论
						rl_pinglun.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								token = SharePreferences.getToken(
										activity, "")
										.toString();
								// Only a non-empty stored token opens the dialog; its refresh
								// callback re-queries the count so the number updates after
								// posting.
								if (!token.isEmpty() && !"".equals(token)) {
									new PingLunDialog(
											activity,
											topic_id,
											new PingLunDialog.PriorityListener() {
												@Override
												public void refreshPriority() {
													setCommentCount();
												}
											});
									PingLunDialog.showChangeDialog();
									PingLunDialog.popupInputMethodWindow();
								} else {
									showStartDialog("您尚未登录,登录后才可以评论");
								}
							}
						});

					}

					@Override
					public void onRequestFailed(CyanException e) {
						Toast.makeText(VideoNewsDetailsActivity.this, "网络连接异常，请检查网络设置", Toast.LENGTH_LONG).show();
					}
				});
	}

	// Must run after datasBean is assigned; it points the player at the media URL with the title
	// and then picks a thumbnail.
	private void setViewData() {
		zb_title.setText(shareTitle);
		zhibo_video.setUp(datasBean.getMediaurl(), datasBean.getTitle(), false);

		zhibo_video
				.setOnControlBarVisibilityChangeListener(new JCVideoPlayer.onControlBarVisibilityChangeListener() {
					public void onControlBarVisibilityChange(int visibility) {
						// The title bar follows the control bar only while playing, so its
						// visibility is left alone while paused or before playback starts.
						if (zhibo_video.CURRENT_STATE == JCVideoPlayer.CURRENT_STATE_PLAYING) {
							ly_title_bar.setVisibility(visibility);
						}
					}
				});

		// Thumbnail priority: the "images" intent extra first, then the share image from the
		// detail, else the bundled no-image drawable.
		if (images != null && !images.isEmpty()) {
			UniversalImageLoadTool.disPlay(images, zhibo_video.ivThumb,
					getBaseContext());
		} else if (shareImag != null && !shareImag.isEmpty()) {
			UniversalImageLoadTool.disPlay(shareImag, zhibo_video.ivThumb,
					getBaseContext());
		} else {
			zhibo_video.ivThumb
					.setBackgroundResource(R.drawable.no_image_icon);
		}
	}

	/**
	 * 文章回写
	 */
	private void setWrite(String token, String docid, String nid, String source) {
		// Posts a write record for token, docid and nid; both the response and the failure are
		// ignored, so nothing on screen depends on it.
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("docid", docid);
		params.addBodyParameter("nid", nid);
		params.addBodyParameter("source", source);
		XutilsRequestUtil.requestParamsData(params,
				"https://app.newsportal.example/uc/news/write.do",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result)
							throws Exception {

					}

					@Override
					public void getFailContent(String result) {

					}
				});
	}

	/**
	 * 判断文章是否第一次浏览
	 */
	private void JudgmentBrowse() {
		// Looks the article up with its document id sent as wcmnid. On code success it reads nid
		// and browsenum, refreshes token, checks the favourite state and posts a write with source
		// "2"; on code fail it registers the article through addNews. Codes are compared
		// case-insensitively.
		RequestParams params = new RequestParams();
		params.addBodyParameter("wcmnid", docid);
		XutilsRequestUtil.requestParamsData(params,
				"http://app.newsportal.example/uc/news/getNewId.do",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result)
							throws Exception {
						JSONObject obj = new JSONObject(result);
						if ("success".equalsIgnoreCase(obj.getString("code"))) {
							// getString returns data as text whether it is a nested object or a
							// quoted string, and that text is parsed again here.
							JSONObject object = new JSONObject(obj
									.getString("data"));
							token = (String) SharePreferences.getToken(
									VideoNewsDetailsActivity.this, "");
							nid = object.getString("nid");
							browsenum = object.getString("browsenum");
							getCollectStatus();
							String source = "2";
							setWrite(token, docid, nid, source);
						} // 如果文章没有记录，上传该篇文章
						if ("fail".equalsIgnoreCase(obj.getString("code"))) {
							 // The source label is a fixed prefix joined by a comma to the column
							 // name cname from the detail.
							 String source = "资讯客户端,"+cname;
							addNews(docid, shareTitle, shareImag, mUrl,source,cid);
						}
						// Reached for success, fail and any other code, so the page renders even
						// when the lookup yields no nid; browsenum then stays "0". A response
						// without a code field throws before this line.
						setContent(datasBean);
						
					}

					@Override
					public void getFailContent(String result) {
						// A failed lookup still renders the article, with the default read count.
						setContent(datasBean);
					}
				});

	}

	/**
	 * 服务端没有该文章的记录时，上传该文章
	 */
	private void addNews(final String docid, String shareTitle,
			String shareImag, String shareUrl,String source,String cid) {
		// Registers the article with its title, share image, the detail request URL mUrl (arriving
		// as the shareUrl parameter), the built source, the column id and type "3".
		RequestParams params = new RequestParams();
		params.addBodyParameter("wcmnid", docid);
		params.addBodyParameter("title", shareTitle);
		params.addBodyParameter("picture", shareImag);
		params.addBodyParameter("url", shareUrl);
		params.addBodyParameter("source", source);
		params.addBodyParameter("columnId", cid);
		params.addBodyParameter("type", "3");
		XutilsRequestUtil.requestParamsData(params,
				"http://app.newsportal.example/uc/news/addNew.do",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result)
							throws Exception {
						JSONObject obj = new JSONObject(result);
						if ("success".equalsIgnoreCase(obj.getString("code"))) {
							token = (String) SharePreferences.getToken(
									VideoNewsDetailsActivity.this, "");
							// Here data itself is the new nid, unlike getNewId, where nid sits
							// inside data.
							nid = obj.getString("data");
							// Same follow-up as a successful getNewId: favourite state first, then
							// a write record with source "2".
							getCollectStatus();
							String source = "2";
							setWrite(token, docid, nid, source);
						} 
					}

					@Override
					public void getFailContent(String result) {

					}
				});
	}
	
	/**
	 * 判断该文章收藏状态
	 */
	private void getCollectStatus() {
		// Without a login token, or before nid is known, the outline icon is shown without a
		// request and status keeps its previous value; this branch runs whenever onResume comes
		// before getNewId has answered.
		if (token.equals("") || nid == null) {
			iv_shoucang.setImageResource(R.drawable.iv_shoucang);
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("nid", nid);
			params.addBodyParameter("token", token);
			XutilsRequestUtil.requestParamsData(params,
					"https://app.newsportal.example/uc/news/ifCollect.do",
					new CallBackResponseContent() {

						@Override
						public void getResponseContent(String result)
								throws Exception {
							JSONObject obj = new JSONObject(result);
							String msg = obj.getString("msg");
							// The favourite state is decided by comparing the msg text with "已收藏",
							// not by the code field; status "1" makes the next icon tap cancel,
							// any other value makes it add.
							if ("已收藏".equals(msg)) {
								iv_shoucang
										.setImageResource(R.drawable.iv_shoucang_on);
								status = "1";
							} else {
								iv_shoucang
										.setImageResource(R.drawable.iv_shoucang);
								status = "0";
							}

						}

						@Override
						public void getFailContent(String result) {

						}
					});
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setContent(final  WinWenDetailsBean.DatasBean datasBean) {
		// Does nothing if the layout has no webview. Builds the page by substituting detail fields
		// into the asset template xhwDetailedView.html and loading the result as a string; the
		// progress dialog is created once and reused on later calls.
		if (webView != null) {
			webSettings = webView.getSettings();
			webSettings.setSupportZoom(false);
			// Resources the page requests come from the cache when present, otherwise from the
			// network.
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webView.getSettings().setJavaScriptEnabled(true);
			if (dialog == null) {
				dialog = getProgressBar();
			}
			dialog.show();
			str = ReadFromFile.getFromAssets(this, "xhwDetailedView.html");

			// Below, a field that is null, empty or the literal text "null" counts as absent and
			// its placeholder is cleared; the body is inserted unescaped as HTML, while title and
			// source are HTML-encoded.
			str = str.replace("#YUEDUSHU#", browsenum);

			// 内容
			if (datasBean.getBody() != null
					&& !"".equals(datasBean.getBody())
					&& !"null".equals(datasBean.getBody()))
				str = str.replace("#CONTENT#", datasBean.getBody());
			else
				str = str.replace("#CONTENT#", "");
			// 标题
			if (datasBean.getTitle() != null
					&& !"".equals(datasBean.getTitle())
					&& !"null".equals(datasBean.getTitle()))
				str = str.replace("#TITLE#",
						TextUtils.htmlEncode(datasBean.getTitle()));
			else
				str = str.replaceAll("#TITLE#", "");

			// 来源&时间内容
			if (datasBean.getSource() != null
					&& !"".equals(datasBean.getSource())
					&& !"null".equals(datasBean.getSource())) {
				// Both source and time present: source is shown, #SHUXIAN# becomes two spaces and
				// #TIME# gets the short date from chartFonts.
				if (datasBean.getTime() != null
						&& !"".equals(datasBean.getTime())
						&& !"null".equals(datasBean.getTime())) {
					// Sources longer than 10 characters are cut to their first 10 and followed by
					// "...", so a 14-character source shows 10 characters plus the ellipsis.
					if (datasBean.getSource().length() > 10) {
						str = str.replace("#SOURCE#",
								"来源:"
										+ TextUtils.htmlEncode(datasBean.getSource().substring(0, 10))
										+ "...");
					} else {
						str = str.replace("#SOURCE#",
								"来源:" + TextUtils.htmlEncode(datasBean.getSource()));
					}
					str = str.replace("#SHUXIAN#", "  ");
					str = str.replaceAll("#TIME#",
							chartFonts(datasBean.getTime()));
				} else {
					if (datasBean.getSource().length() > 10) {
						str = str.replace("#SOURCE#",
								"来源:"
										+ TextUtils.htmlEncode(datasBean.getSource().substring(0, 10))
										+ "...");
					} else {
						str = str.replace("#SOURCE#",
								"来源:" + TextUtils.htmlEncode(datasBean.getSource()));
					}
					// Source without time: the separator and the time are both cleared.
					str = str.replace("#SHUXIAN#", "");
					str = str.replaceAll("#TIME#", "");
				}
			} else {
				// No source: only the time, when present, is filled in, with no separator.
				if (datasBean.getTime() != null
						&& !"".equals(datasBean.getTime())
						&& !"null".equals(datasBean.getTime())) {
					str = str.replace("#SHUXIAN#", "");
					str = str.replaceAll("#TIME#",
							chartFonts(datasBean.getTime()));
				} else {
					str = str.replace("#SHUXIAN#", "");
					str = str.replaceAll("#TIME#", "");
				}
				str = str.replaceAll("#SOURCE#", "");
			}

			// This progress callback, not onPageFinished, dismisses the dialog and reveals the
			// comment areas; these two layouts are made visible nowhere else in this class.
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					if (newProgress == 100) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						rl_pinglun_layout.setVisibility(View.VISIBLE);
						pinglun_layout.setVisibility(View.VISIBLE);
					}
				}
			});
			// The filled template is loaded as a string rather than fetched, with a null base URL.
			webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
			// Exposes openImage and hrefto under the name imagelistner, the name that the script
			// injected by addImageClickListner calls.
			webView.addJavascriptInterface(new JavascriptInterface(this),
					"imagelistner");
			// MyWebViewClient injects that click script each time a page load finishes.
			webView.setWebViewClient(new MyWebViewClient());
		}
	}

	private void pingLun(List<HashMap<String, Object>> listData) {
		// Fills the four fixed comment rows from the first entries of listData: a list of n
		// entries, n up to 4, reveals rows rl1 to rln. A null or empty list shows the no-comment
		// text and hides the row container instead.
		if (listData != null && !listData.isEmpty()) {
			if (listData.size() == 1) {
				xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
				tv_zanwupinglun.setVisibility(View.GONE);
				ll_pinglun.setVisibility(View.VISIBLE);
				rl1.setVisibility(View.VISIBLE);
				// Each row is filled the same way: nickname, time reformatted by TimeUtil, content
				// decoded by EmojiUtil, then setView for the avatar and the collapse toggle.
				// Content is dereferenced with toString, so each entry must carry a non-null
				// content value.
				HashMap<String, Object> itemData = listData.get(0);
				description_nickname1
						.setText(StringUtil.safeString(itemData.get("nickname")));
				description_time1.setText(TimeUtil.timeFormat(StringUtil
						.safeString(itemData.get("time"))));
				String content = EmojiUtil.decode(itemData.get("content")
						.toString());
				description_view1.setText(StringUtil.safeString(content));
				setView(description_view1, expand_view1, description_imageview1,
						StringUtil.safeString(itemData.get("user_icon")));
			} else if (listData.size() == 2) {
				xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
				tv_zanwupinglun.setVisibility(View.GONE);
				ll_pinglun.setVisibility(View.VISIBLE);
				rl1.setVisibility(View.VISIBLE);
				rl2.setVisibility(View.VISIBLE);
				HashMap<String, Object> itemData = listData.get(0);
				description_nickname1
						.setText(StringUtil.safeString(itemData.get("nickname")));
				description_time1.setText(TimeUtil.timeFormat(StringUtil
						.safeString(itemData.get("time"))));
				String content = EmojiUtil.decode(itemData.get("content")
						.toString());
				description_view1.setText(StringUtil.safeString(content));
				setView(description_view1, expand_view1, description_imageview1,
						StringUtil.safeString(itemData.get("user_icon")));
				HashMap<String, Object> itemData1 = listData.get(1);
				description_nickname2
						.setText(StringUtil.safeString(itemData1.get("nickname")));
				description_time2.setText(TimeUtil.timeFormat(StringUtil
						.safeString(itemData1.get("time"))));
				String content1 = EmojiUtil.decode(itemData1.get("content")
						.toString());
				description_view2.setText(StringUtil.safeString(content1));
				setView(description_view2, expand_view2, description_imageview2,
						StringUtil.safeString(itemData1.get("user_icon")));
			} else if (listData.size() == 3) {
				xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
				tv_zanwupinglun.setVisibility(View.GONE);
				ll_pinglun.setVisibility(View.VISIBLE);
				rl1.setVisibility(View.VISIBLE);
				rl2.setVisibility(View.VISIBLE);
				rl3.setVisibility(View.VISIBLE);
				HashMap<String, Object> itemData = listData.get(0);
				description_nickname1
						.setText(StringUtil.safeString(itemData.get("nickname")));
				description_time1.setText(TimeUtil.timeFormat(StringUtil
						.safeString(itemData.get("time"))));
				String content = EmojiUtil.decode(itemData.get("content")
						.toString());
				description_view1.setText(StringUtil.safeString(content));
				setView(description_view1, expand_view1, description_imageview1,
						StringUtil.safeString(itemData.get("user_icon")));
				HashMap<String, Object> itemData1 = listData.get(1);
				description_nickname2
						.setText(StringUtil.safeString(itemData1.get("nickname")));
				description_time2.setText(TimeUtil.timeFormat(StringUtil
						.safeString(itemData1.get("time"))));
				String content1 = EmojiUtil.decode(itemData1.get("content")
						.toString());
				description_view2.setText(StringUtil.safeString(content1));
				setView(description_view2, expand_view2, description_imageview2,
						StringUtil.safeString(itemData1.get("user_icon")));
				HashMap<String, Object> itemData2 = listData.get(2);
				description_nickname3
						.setText(StringUtil.safeString(itemData2.get("nickname")));
				description_time3.setText(TimeUtil.timeFormat(StringUtil
						.safeString(itemData2.get("time"))));
				String content2 = EmojiUtil.decode(itemData2.get("content")
						.toString());
				description_view3.setText(StringUtil.safeString(content2));
				setView(description_view3, expand_view3, description_imageview3,
						StringUtil.safeString(itemData2.get("user_icon")));
			} else if (listData.size() >= 4) {
				// Four or more entries fill all four rows; entries after the fourth are not shown.
				xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
				tv_zanwupinglun.setVisibility(View.GONE);
				ll_pinglun.setVisibility(View.VISIBLE);
				rl1.setVisibility(View.VISIBLE);
				rl2.setVisibility(View.VISIBLE);
				rl3.setVisibility(View.VISIBLE);
				rl4.setVisibility(View.VISIBLE);
				HashMap<String, Object> itemData = listData.get(0);
				description_nickname1
						.setText(StringUtil.safeString(itemData.get("nickname")));
				description_time1.setText(TimeUtil.timeFormat(StringUtil
						.safeString(itemData.get("time"))));
				String content = EmojiUtil.decode(itemData.get("content")
						.toString());
				description_view1.setText(StringUtil.safeString(content));
				setView(description_view1, expand_view1, description_imageview1,
						StringUtil.safeString(itemData.get("user_icon")));
				HashMap<String, Object> itemData1 = listData.get(1);
				description_nickname2
						.setText(StringUtil.safeString(itemData1.get("nickname")));
				description_time2.setText(TimeUtil.timeFormat(StringUtil
						.safeString(itemData1.get("time"))));
				String content1 = EmojiUtil.decode(itemData1.get("content")
						.toString());
				description_view2.setText(StringUtil.safeString(content1));
				setView(description_view2, expand_view2, description_imageview2,
						StringUtil.safeString(itemData1.get("user_icon")));
				HashMap<String, Object> itemData2 = listData.get(2);
				description_nickname3
						.setText(StringUtil.safeString(itemData2.get("nickname")));
				description_time3.setText(TimeUtil.timeFormat(StringUtil
						.safeString(itemData2.get("time"))));
				String content2 = EmojiUtil.decode(itemData2.get("content")
						.toString());
				description_view3.setText(StringUtil.safeString(content2));
				setView(description_view3, expand_view3, description_imageview3,
						StringUtil.safeString(itemData2.get("user_icon")));
				HashMap<String, Object> itemData3 = listData.get(3);
				description_nickname4
						.setText(StringUtil.safeString(itemData3.get("nickname")));
				description_time4.setText(TimeUtil.timeFormat(StringUtil
						.safeString(itemData3.get("time"))));
				String content3 = EmojiUtil.decode(itemData3.get("content")
						.toString());
				description_view4.setText(StringUtil.safeString(content3));
				setView(description_view4, expand_view4, description_imageview4,
						StringUtil.safeString(itemData3.get("user_icon")));
			} else if (listData.size() == 0) {
				xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
				tv_zanwupinglun.setVisibility(View.VISIBLE);
				ll_pinglun.setVisibility(View.GONE);
			}
		} else {
			// Null or empty input: the no-comment text replaces the row container.
			xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
			tv_zanwupinglun.setVisibility(View.VISIBLE);
			ll_pinglun.setVisibility(View.GONE);
		}
	}

	private void setView(final TextView descriptionView,
			final TextView expandView, ImageView imageView, String uri) {
		// The avatar is loaded as a circle, with the transparent drawable as its placeholder.
		UniversalImageLoadTool.disCirclePlay(uri, imageView,
				R.drawable.transparent_img, activity);
		// Sets an explicit height of maxDescripLine lines before layout; with a 40 px line height
		// and 2 lines that is 80 px.
		descriptionView.setHeight(descriptionView.getLineHeight()
				* maxDescripLine);
		// getLineCount is only meaningful after layout, so the check is posted to run once the
		// view has been measured; text over two lines gets the expand toggle and is capped at two
		// lines.
		descriptionView.post(new Runnable() {
			@Override
			public void run() {
				if (descriptionView.getLineCount() > maxDescripLine) {
					expandView.setVisibility(View.VISIBLE);
					descriptionView.setMaxLines(maxDescripLine);
				} else {
					expandView.setVisibility(View.GONE);
				}
			}
		});
	}

	// Collapsed line count shared by setView and the four expand toggles.
	int maxDescripLine = 2;

	private void initView() {
		mback = (ImageView) findViewById(R.id.mback);
		mback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		zb_icon_share = (ImageView) findViewById(R.id.zb_icon_share);
		// Header share button: passes shareTitle as both title and content, unlike detail_share,
		// which passes shareContent; both use fields filled by the detail response, so they are
		// null until it arrives.
		zb_icon_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtils.toShare(shareTitle, shareTitle, shareImag,
						shareUrl, R.layout.zb_detail_activity,
						R.id.relate_news_detail_layout, activity);
			}
		});
		
		zhibo_video = (JCVideoPlayer) findViewById(R.id.zhibo_video);
		zb_title = (TextView) findViewById(R.id.zb_title);
		
		

		// 看点评论
		description_time1 = (TextView) findViewById(R.id.description_time1);
		description_time2 = (TextView) findViewById(R.id.description_time2);
		description_time3 = (TextView) findViewById(R.id.description_time3);
		description_time4 = (TextView) findViewById(R.id.description_time4);
		description_nickname1 = (TextView) findViewById(R.id.description_nickname1);
		description_nickname2 = (TextView) findViewById(R.id.description_nickname2);
		description_nickname3 = (TextView) findViewById(R.id.description_nickname3);
		description_nickname4 = (TextView) findViewById(R.id.description_nickname4);

		tv_zanwupinglun = (TextView) findViewById(R.id.tv_zanwupinglun);
		rl1 = (RelativeLayout) findViewById(R.id.rl1);
		rl2 = (RelativeLayout) findViewById(R.id.rl2);
		rl3 = (RelativeLayout) findViewById(R.id.rl3);
		rl4 = (RelativeLayout) findViewById(R.id.rl4);
		rl_pinglun_layout = (RelativeLayout) findViewById(R.id.rl_pinglun_layout);
		tv_pinglun_num = (TextView) findViewById(R.id.tv_pinglun_num);
		// The count text starts empty and stays empty if setCommentCount's request fails.
		tv_pinglun_num.setText("");
		xinwen_pull_list_newset_tv = (TextView) findViewById(R.id.xinwen_pull_list_newset_tv);

		ll_pinglun = (LinearLayout) findViewById(R.id.ll_pinglun);
		description_view1 = (TextView) findViewById(R.id.description_view1);
		description_view2 = (TextView) findViewById(R.id.description_view2);
		description_view3 = (TextView) findViewById(R.id.description_view3);
		description_view4 = (TextView) findViewById(R.id.description_view4);

		expand_view1 = (TextView) findViewById(R.id.expand_view1);
		expand_view2 = (TextView) findViewById(R.id.expand_view2);
		expand_view3 = (TextView) findViewById(R.id.expand_view3);
		expand_view4 = (TextView) findViewById(R.id.expand_view4);
		description_imageview1 = (ImageView) findViewById(R.id.description_imageview1);
		description_imageview2 = (ImageView) findViewById(R.id.description_imageview2);
		description_imageview3 = (ImageView) findViewById(R.id.description_imageview3);
		description_imageview4 = (ImageView) findViewById(R.id.description_imageview4);

		// Each toggle keeps its own isExpand flag, starting true: the first tap lifts the limit to
		// 100 lines, the next restores maxDescripLine, and taps keep alternating; rows 2 to 4
		// repeat this pattern.
		expand_view1.setOnClickListener(new OnClickListener() {
			boolean isExpand = true; // 是否展开布局

			@Override
			public void onClick(View v) {
				if (isExpand) {
					description_view1.setMaxLines(100);
					description_view1.invalidate();
					expand_view1.setText("收起详情");
				} else {
					description_view1.setMaxLines(maxDescripLine);
					expand_view1.setText("展开详情");
				}
				isExpand = !isExpand;
			}
		});

		expand_view2.setOnClickListener(new OnClickListener() {
			boolean isExpand = true;

			@Override
			public void onClick(View v) {
				if (isExpand) {
					description_view2.setMaxLines(100);
					description_view2.invalidate();
					expand_view2.setText("收起详情");
				} else {
					description_view2.setMaxLines(maxDescripLine);
					expand_view2.setText("展开详情");
				}
				isExpand = !isExpand;
			}
		});

		expand_view3.setOnClickListener(new OnClickListener() {
			boolean isExpand = true;

			@Override
			public void onClick(View v) {
				if (isExpand) {
					description_view3.setMaxLines(100);
					description_view3.invalidate();
					expand_view3.setText("收起详情");
				} else {
					description_view3.setMaxLines(maxDescripLine);
					expand_view3.setText("展开详情");
				}
				isExpand = !isExpand;
			}
		});

		expand_view4.setOnClickListener(new OnClickListener() {
			boolean isExpand = true;

			@Override
			public void onClick(View v) {
				if (isExpand) {
					description_view4.setMaxLines(100);
					description_view4.invalidate();
					expand_view4.setText("收起详情");
				} else {
					description_view4.setMaxLines(maxDescripLine);
					expand_view4.setText("展开详情");
				}
				isExpand = !isExpand;
			}
		});

		iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
		// Taps are ignored until the detail has loaded. A logged-out user gets the login prompt;
		// otherwise status decides: any value but "1", including the initial null, adds a
		// favourite, and "1" cancels it.
		iv_shoucang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (datasBean != null) {
					if (token.equals("")) {
						showStartDialog("您尚未登录,只有登录后才可以收藏哦");
					} else {
						if (!"1".equals(status)) {
							addFavorite();
						} else {
							cancelFavorite();
						}
					}
				}
			}
		});
		rl_pinglun_num = (RelativeLayout) findViewById(R.id.rl_pinglun_num);
		onback = (TextView) findViewById(R.id.onback);
		onback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Opens the full comment screen with the current docid, shareUrl, title and topic_id,
		// which is still -1 if loadTopic has not succeeded yet.
		rl_pinglun_num.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VideoNewsDetailsActivity.this,
						XinWenPingLunActivity.class);
				intent.putExtra("id", docid);
				intent.putExtra("url", shareUrl);
				intent.putExtra("topic_id", topic_id);
				intent.putExtra("title",shareTitle);
				startActivity(intent);
			}
		});

		detail_share = (TextView) findViewById(R.id.detail_share);
		pinglun_layout = (LinearLayout) findViewById(R.id.pinglun_layout);
		webView = (WebView) findViewById(R.id.webview);
		// The comment-tap handler set below is used until loadTopic succeeds and installs its own;
		// it re-reads the token on every tap so a login made meanwhile counts.
		rl_pinglun = (RelativeLayout) findViewById(R.id.rl_pinglun);
		centerVideoTitle = (TextView) findViewById(R.id.news_title);
		centerVideoPubtime = (TextView) findViewById(R.id.news_pubtime);
		// 点击评论按钮
		rl_pinglun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				token = SharePreferences.getToken(
						activity, "").toString();
				if (!token.isEmpty() && !"".equals(token)) {
					new PingLunDialog(activity, topic_id,
							new PingLunDialog.PriorityListener() {
								@Override
								public void refreshPriority() {
									setCommentCount();
								}
							});
					PingLunDialog.showChangeDialog();
					PingLunDialog.popupInputMethodWindow();
				} else {
					showStartDialog("您尚未登录,登录后才可以参与直播互动哦");
				}
			}
		});

		detail_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtils.toShare(shareTitle, shareContent, shareImag,
						shareUrl, R.layout.zb_detail_activity,
						R.id.relate_news_detail_layout, activity);
			}
		});
	}

	private void setCommentCount() {
		// Asks CyanSdk for the comment count of the current docid, shareUrl and topic_id; on
		// success the number is shown and kept in commentCount for the image viewer, and on
		// failure nothing changes.
		CyanSdk.getInstance(activity).getCommentCount(
				docid, shareUrl, topic_id,
				new CyanRequestListener<TopicCountResp>() {

					@Override
					public void onRequestSucceeded(TopicCountResp data) {
						commentCount = String.valueOf(data.count);
						tv_pinglun_num.setText(String.valueOf(data.count));
					}

					@Override
					public void onRequestFailed(CyanException e) {

					}
				});
	}

	// 图片点击放大接口
	public class JavascriptInterface {

		/**
		 * Bridge object exposed to page scripts as imagelistner; the context it keeps is the
		 * activity, used to start the gallery.
		 */
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		@android.webkit.JavascriptInterface
		public void openImage(String img, int j) {
			// Methods marked @JavascriptInterface run on a WebView background thread, not the UI
			// thread. position stays 0 when no body image matches the tapped src, and with several
			// matches the last one wins; the j argument is not used.
			int position = 0;
			imgList = new ArrayList<String>();
			// With no body images, nothing opens.
			if (bodyImages != null && bodyImages.size() > 0) {
				for (int i = 0; i < bodyImages.size(); i++) {
					if (img.equals(bodyImages.get(i).getSrc())) {
						position =i;
					}
					imgList.add(bodyImages.get(i).getSrc());
				}
				Intent intent = new Intent(VideoNewsDetailsActivity.this,
						XinWenImageShowActivity.class);
				intent.putExtra("infos", imgList);
				intent.putExtra("docid", docid);
				intent.putExtra("position", position);
				intent.putExtra("shareUrl", shareUrl);
				intent.putExtra("commentCount", commentCount);
				intent.putExtra("shareImag", shareImag);
				intent.putExtra("shareTitle", shareTitle);
				intent.putExtra("shareContent", shareContent);
				context.startActivity(intent);
			}
			
		}

		@android.webkit.JavascriptInterface
		public void hrefto(String keyword, int id) {
			// The first character of the link text is dropped before searching, so link text
			// "abcd" searches "bcd"; the text must be non-empty or substring throws.
			String key = keyword.substring(1, keyword.length());
			// The search screen opens only when the article has keywords; the id argument is not
			// used.
			if (keywords != null && keywords.size() > 0) {
				Intent intent = new Intent(VideoNewsDetailsActivity.this,
						XinWenSearchActivity.class);
				intent.putExtra("searchword", key);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * 按钮监听事件
	 */
	@Override
	public void onClick(View arg0) {
	}

	/**
	 * 图片点击放大
	 */
	private void addImageClickListner() {
		// Injected after each page load: every img gets a click handler calling openImage with its
		// src, and every a gets one calling hrefto with its visible text. Neither Java method uses
		// the index passed as the second argument.
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "var objs2 = document.getElementsByTagName(\"a\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{"
				+ "    objs[i].onclick=function()  " + "    {  "
				+ "        window.imagelistner.openImage(this.src,i);  "
				+ "    }  " + "}" + "for(var j=0;j<objs2.length;j++)  " + "{"
				+ "    objs2[j].onclick=function()  " + "    {  "
				+ "        window.imagelistner.hrefto(this.innerText,j);  "
				+ "    }  " + "}" + "})()");
	}

	private ProgressDialog getProgressBar() {
		ProgressDialog mypDialog = new ProgressDialog(activity);// 初始化progressDialog
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
		mypDialog.setMessage("页面加载中，请稍候..");
		mypDialog.setIndeterminate(false);// 设置进度条是否为不明确
		mypDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
		return mypDialog;
	}

	private class MyWebViewClient extends WebViewClient {
		/**
		 * 点击网页中的链接时调用。
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returns the default result, false, so the WebView loads the clicked link itself.
			return super.shouldOverrideUrlLoading(view, url);
		}

		/**
		 * 在页面加载结束时调用。
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// The click script is injected here, after loading, because it binds to img and a
			// elements that exist only once the page is parsed; JavaScript is switched on first so
			// the javascript: URL executes.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// 调用addImageClickListner()方法
			addImageClickListner();
		}

		/**
		 * 在页面开始加载时调用
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * 在页面加载失败时调用
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	@Override
	protected void onResume() {
		// Runs on first start and on every return to this screen: login state is re-read, the
		// count is refreshed once docid is known, and the favourite icon is rechecked.
		super.onResume();
		uid = SharePreferences.getUserId(activity, "")
				.toString();
		token = SharePreferences.getToken(activity, "")
				.toString();
		if (docid != null) {
			setCommentCount();
		}
		
		getCollectStatus();// 判断文章收藏状态
	}

	/**
	 * 添加收藏
	 */
	private void addFavorite() {
		// Called only from the favourite tap after datasBean and token are checked; it sends nid
		// with the article type fields from the detail. Only an exact, case-sensitive "success"
		// code updates the icon and status; other codes leave both unchanged, and a transport
		// failure shows a toast.
		RequestParams params = new RequestParams();
		params.addBodyParameter("nid", nid);
		params.addBodyParameter("token", token);
		params.addBodyParameter("articleType", datasBean.getArticletype());
		params.addBodyParameter("listImgType", datasBean.getListimgtype());
		XutilsRequestUtil.requestParamsData(params,
				"https://app.newsportal.example/uc/newsCollect/addNewsCollect.do",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result)
							throws Exception {
						JSONObject jsonObj = new JSONObject(result);
						if ("success".equals(jsonObj.getString("code"))) {
							ToastEmail.getToastEmail().toastShow(activity,
									null, R.drawable.shoucang_ok);
							iv_shoucang
									.setImageResource(R.drawable.iv_shoucang_on);
							status = "1";
						}
					}

					@Override
					public void getFailContent(String result) {
						ToastFactory.getToast(activity,
								"请求失败").show();
					}
				});
	}

	/**
	 * 取消收藏
	 */
	private void cancelFavorite() {
		// Mirror of addFavorite: on an exact "success" code the outline icon returns and status
		// becomes "0", so the next tap adds again.
		RequestParams params = new RequestParams();
		params.addBodyParameter("nid", nid);
		params.addBodyParameter("token", token);
		XutilsRequestUtil.requestParamsData(params,
				"https://app.newsportal.example/uc/newsCollect/delNewsCollect.do",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result)
							throws Exception {
						JSONObject jsonObj = new JSONObject(result);
						if ("success".equals(jsonObj.getString("code"))) {
							ToastEmail.getToastEmail().toastShow(activity,
									null, R.drawable.shoucang_no);
							iv_shoucang
									.setImageResource(R.drawable.iv_shoucang);
							status = "0";
						}
					}

					@Override
					public void getFailContent(String result) {
						ToastFactory.getToast(activity,
								"请求失败").show();
					}
				});
	}

	// 时间转换
	public String chartFonts(String dateStr) {
		// Returns the last five characters of the first space-separated token, so a time in the
		// yyyy-MM-dd HH:mm:ss layout yields its MM-dd part. The input must contain a space and a
		// date token of at least five characters, otherwise indexing or substring throws.
		String[] arr = dateStr.split(" ");
		String myDate = arr[0];
		String s = arr[1];
		String date_d = myDate.substring(myDate.length() - 5, myDate.length());

		return date_d;
	}

	/**
	 * 获取评论
	 */
	private void getCommentsList() {
		// Same comment load as in initData but with 30 instead of 5; it stores the id in topicId
		// and leaves the comment-tap handler as it is.
		sdk.loadTopic(docid, shareUrl, "", "", 30, 1, "", "", 0, 0,
				new CyanRequestListener<TopicLoadResp>() {

					@Override
					public void onRequestSucceeded(TopicLoadResp data) {
						topicId = data.topic_id;
						List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

						if (data.comments != null) {
							for (Comment comment : data.comments) {
								listData.add(getListItemData(comment));
							}
						} else {
							listData.clear();
						}
						pingLun(listData);
					}

					@Override
					public void onRequestFailed(CyanException e) {
					}
				});
	}

	private HashMap<String, Object> getListItemData(Comment comment) {
		// Flattens a CyanSdk Comment into the map keys that pingLun reads; create_time goes
		// through new Date(long), so it is taken as milliseconds since the epoch, then formatted
		// with sdf. passport is dereferenced for nickname and avatar, so each comment needs one.
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("id", comment.comment_id);
		item.put("nickname", comment.passport.nickname);
		item.put("time", sdf.format(new Date(comment.create_time)));
		item.put("content", comment.content);
		item.put("ip_location", comment.ip_location);
		item.put("user_icon", comment.passport.img_url);
		return item;
	}
}
