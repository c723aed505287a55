/*
 * Shows one news article. It fetches the article JSON from the URL passed in the intent, fills an
 * HTML template from assets with the body, title, source, time and reading count, and renders it
 * in a WebView. Separately, the Cyan SDK supplies the comment topic, the comment count and up to
 * four preview comments. Once the article is parsed, a chain of server calls resolves the
 * article's internal nid, registering the article when the server has no record, then records the
 * read and checks whether the user has favorited it. Favorite toggling depends on that nid and on
 * the status field set along the way. Shared fields tie the callbacks together, so the order is
 * initView, then initData, then JudgmentBrowse, then setContent.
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
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.calbedor.bj.zgjyzs.utils.Utils;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.FlowLayout;
import com.calbedor.bj.zgjyzs.view.MyScrollView;
import com.calbedor.bj.zgjyzs.view.PingLunDialog;
import com.calbedor.bj.zgjyzs.view.PingLunDialog.PriorityListener;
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
 * The lint suppressions cover enabling JavaScript in the WebView and calling API-level-dependent
 * methods such as View.setBackground without a version check at the call site.
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class XinWenDetailsActivity1 extends UmengBaseActivity implements
		OnItemClickListener, OnClickListener {

	private MyScrollView myScrollView1, myScrollView2;

	private LinearLayout detail_bottom_share_weibo,
			detail_bottom_share_friend, detail_bottom_share_wx,
			detail_bottom_zan;
	private ImageView detail_bottom_zan_img;
	private TextView detail_bottom_zan_tv;
	private ImageView shared;
	private TextView detail_share;

	private ImageView setting, collect;
	private ImageView loading;
	private int lineCount;
	private ScrollViewListView xinwen_pull_list_newset;
	private TextView topic_name_tv;
	private String cname, cid;
	private LinearLayout detail_foot_layout;
	private RelativeLayout load_more;
	private ScrollViewListView listView;
	private PullUpToLoadMore relate_news_content;
	private ScrollViewListView listView_more;
	private ImageView iv_no_content;
	private ScrollViewListView listview_gdtj_more;
	public TextView load_more_tv;
	private LinearLayout topic_name;
	private AnimationDrawable animationDrawable;
	public static View zhezhao;
	private AnimationDrawable animationDrawable2;
	private ImageView bg1, bg2, bg3, bg4, center_loading, exd_img;
	private FrameLayout exd_fram;
	private View contentView;
	private RelativeLayout rl1, rl2, rl3, rl4, rl_more_pinglun, rl_pinglun,
			rl_pinglun_num, rl_pinglun_layout;
	private TextView more_pinglun, write_comment, tv_zanwupinglun;
	public static final String KEY_SCREEN_CAPTURE = "KEY_SCREEN_CAPTURE";
	private TextView xinwen_pull_list_newset_tv;
	private FlowLayout flowLayout;
	private LinearLayout zan_lin;
	private LinearLayout ll_tag;

	// docid starts as the intent's value and is overwritten by the docid in the fetched article.
	// The browse lookup, collect-status check, comment count and comment-screen intent all read
	// the overwritten value.
	private String docid, id;
	// nid is the server-side article id returned by the browse lookup or by addNews. Favorite add
	// and cancel send it, so they rely on one of those calls having succeeded first.
	private String user, source, nid, shareImag, webUrl, zan_json, videourl,
			shareUrl, shareTitle, shareContent;
	public static String collect_flag;
	private String uid;
	private String commentCount;
	private String keyword;
	private String list_title;
	private String picture;
	private String rlvc;
	private String wordSize;
	String json;
	String json_list;

	private ConnectivityManager manager;
	private String mUrl;

	private WebView webView;
	private WebSettings webSettings;
	// status is "1" when the server reports the article as favorited and "0" otherwise. The
	// favorite button treats anything other than "1", including the initial null, as not yet
	// favorited.
	private String pubtime, htmlContent, status;
	private CyanSdk sdk;
	private long topicId;
	private String url;
	private PopupWindow fontDialog;
	private List<String> keywords = new ArrayList<>();
	private View kongbai2, kongbai3;
	private TextView centerVideoTitle, centerVideoPubtime, zan_1;
	private TextView onback;
	// Lets onResume skip its refresh on the first resume, because onCreate has just started the
	// same loads.
	private boolean isFirst = true;
	// Set on the first 100% progress event, so the comment sections are shown and keyword tags
	// added only once even if the WebView reports full progress again.
	private boolean contentShown = false;
	private String docId = "";
	private String docUrl = "";
	private ImageView iv_shoucang;
	// A value of -1 means the Cyan topic has not loaded yet. setCommentCount does nothing until
	// loadTopic succeeds and replaces it.
	public long topic_id = -1;
	private int pageIndex = 1;
	// Replaced from shared preferences in onCreate and on every resume. An empty string is treated
	// as logged out by the comment and favorite handlers.
	private String token = "token";
	int state;
	public static final int CURRENT_STATE_PAUSE = 5;
	// setContent forces the reading count to "1" when this is zero or below. It starts at 1.
	int loadCount = 1;
	private boolean isCollect = false;
	// Created lazily by setContent. It is dismissed when page progress reaches 100 or when the
	// activity stops.
	ProgressDialog dialog = null;
	private int realHeight;
	private int realWidth;
	private TextView tv1, tv2, tv3, tv4;
	private TextView description_time1, description_time2, description_time3,
			description_time4;
	private TextView description_nickname1, description_nickname2,
			description_nickname3, description_nickname4;
	private TextView description_view1, description_view2, description_view3,
			description_view4;
	private TextView expand_view1, expand_view2, expand_view3, expand_view4;
	private TextView tv_pinglun_num;
	private LinearLayout zan_count_lin, ll_pinglun, pinglun_layout;
	private XinWenListPingLunAdapter mAdapter;
	private AlertDialog toLoginDialog;
	private WinWenDetailsBean detailBean;
	private WinWenDetailsBean.DatasBean datasBean;
	private ImageView description_imageview1, description_imageview2,
			description_imageview3, description_imageview4, img1, img2, img3,
			img4, img5;
	String fileRead;
	String fileRead_list;
	String result_json = null;
	String result_list = null;
	private boolean fullFlag = false;
	private int index = 0;
	private int count = 0;
	private String isQiang = "N";

	private ArrayList<String> contentList, imgList, tiilleList;

	// Formats comment creation times into the preview items before pingLun passes them through
	// TimeUtil.timeFormat.
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
			Locale.getDefault());
	private String piccounts[];
	private String picurls[];
	private String picnames[];

	private String titleStyle;

	private String ids = "";

	// Reading count substituted for #YUEDUSHU# in the template. It stays "1" unless the browse
	// lookup returns a value.
	private String browsenum = "1";
	// Number of lines a collapsed preview comment shows. It is used both for the initial check in
	// setView and for collapsing again.
	int maxDescripLine = 2;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinwen_activity_news_detailes1);
		sdk = CyanSdk.getInstance(activity);
		setNeedBackGesture(true);
		mUrl = getIntent().getStringExtra("url");// 上个页面的跳转信息，跳转到详情页的信息，其中包括的有URL和docid
		docid = getIntent().getStringExtra("docid");
		// initView must run before initData, because the load callbacks attach listeners to views
		// found there and change their visibility.
		initView();
		initData(mUrl, docid);
		// uid and token default to an empty string when nothing is stored, which the handlers read
		// as logged out.
		uid = SharePreferences.getUserId(activity, "").toString();
		token = SharePreferences.getToken(activity, "").toString();
		myScrollView1 = (MyScrollView) findViewById(R.id.myScrollView1);
		xinwen_pull_list_newset = (ScrollViewListView) findViewById(R.id.xinwen_pull_list_newset);

		// lists is initialised at its declaration, so it is already non-null when handed to the
		// adapter here.
		mAdapter = new XinWenListPingLunAdapter(XinWenDetailsActivity1.this,
				lists);
		xinwen_pull_list_newset.setAdapter(mAdapter);
	}

	// Starts two loads that do not wait on each other. The first is the article detail from url2,
	// whose success drives the browse lookup and rendering. The second is the Cyan comment topic
	// for the intent's docid, whose success fills the comment count and preview slots and wires
	// the write-comment button.
	private void initData(String url2, String docid) {

		// 发送请求，获取详情的内容界面
		XutilsRequestUtil.requestParamsData(url2,
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result)
							throws Exception {
						Gson gson = new Gson();
						try {
							// If Gson throws, detailBean stays null and the first call in the next
							// block throws too. Control then lands in the second catch, where the
							// null datasBean triggers the load-failure toast.
							detailBean = gson.fromJson(result,
									WinWenDetailsBean.class);
						} catch (Exception e) {
							Log.e("bean", "" + e);
						}
						try {
							datasBean = detailBean.getDatas();
							webUrl = datasBean.getWeburl();
							shareUrl = datasBean.getShareLink();
							shareTitle = datasBean.getTitle();
							shareContent = datasBean.getAbs();
							shareImag = datasBean.getShareimg();

							// Replaces the intent's docid with the article's own. Every later
							// request in this class except the initial loadTopic uses this field.
							XinWenDetailsActivity1.this.docid = datasBean.getDocid();
							cname = datasBean.getCname();

							// The comment-count area opens the full comment screen. It reads
							// docid, topic_id and the share fields at click time, so it passes
							// whatever values are current when tapped.
							rl_pinglun_num
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(XinWenDetailsActivity1.this,
													XinWenPingLunActivity.class);
											intent.putExtra("id", XinWenDetailsActivity1.this.docid);
											intent.putExtra("topic_id",
													topic_id);
											intent.putExtra("url", shareUrl);
											intent.putExtra("title", shareTitle);
											startActivity(intent);
										}
									});

							cid = datasBean.getCid();
							// JudgmentBrowse ends by calling setContent, so rendering waits on the
							// browse lookup's response or failure.
							JudgmentBrowse();
							// Body images are kept so openImage can map a tapped img element back
							// to its source URL.
							bodyImages.addAll(datasBean.getBodyimgs());
						} catch (Exception e) {
							Log.e("bean", "" + e);
							if (datasBean == null) {
								Toast.makeText(XinWenDetailsActivity1.this, "页面加载失败，请稍后重试", Toast.LENGTH_LONG).show();
							}
						}
					}

					@Override
					public void getFailContent(String result) {
						Toast.makeText(XinWenDetailsActivity1.this, "网络连接异常，请检查网络设置", Toast.LENGTH_LONG).show();
					}

				});

		// Loads the comment topic with the docid and URL from the intent, not the values from the
		// article detail, so it can start before the detail arrives.
		sdk.loadTopic(docid, mUrl, "", "", 10, 1, "", "", 0, 0,
				new CyanRequestListener<TopicLoadResp>() {

					@Override
					public void onRequestSucceeded(TopicLoadResp data) {
						// topic_id must be set before setCommentCount runs, because that method
						// skips the count request while topic_id is -1.
						topic_id = data.topic_id;

						setCommentCount();
						List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
						// A null comment list becomes an empty list, which pingLun shows as the
						// no-comments state.
						if (data.comments != null) { // 判空处理
							for (Comment comment : data.comments) {
								listData.add(getListItemData(comment));
							}
						} else {
							listData.clear();
						}
						pingLun(listData);
						// The write-comment button is wired only after the topic loads, because
						// PingLunDialog needs topic_id.
						rl_pinglun.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The token is re-read from preferences on each click, so a login
								// made after the page opened is picked up.
								token = SharePreferences.getToken(
										activity, "").toString();
								if (token.isEmpty() || "".equals(token)) {
									showStartDialog("您尚未登录,登录后才可以评论");
								} else {
									PingLunDialog dialog = new PingLunDialog(
											activity, topic_id,
											new PriorityListener() {
												// After a comment is posted, the count and the
												// preview comments are reloaded.
												@Override
												public void refreshPriority() {
													setCommentCount();
													getCommentsList();
												}
											});

									dialog.showChangeDialog();
									dialog.popupInputMethodWindow();
								}
							}
						});
					}

					@Override
					public void onRequestFailed(CyanException e) {
						Toast.makeText(XinWenDetailsActivity1.this, "网络连接异常，请检查网络设置", Toast.LENGTH_LONG).show();
					}
				});
	}

	// Shows the tag row and appends one clickable label per keyword. It does not clear flowLayout
	// first, so the single call guarded by contentShown is what keeps labels from being added
	// twice. A null or empty list leaves the row at its layout-defined visibility.
	private void fillAutoSpacingLayout(List<String> keywords) {

		if (keywords != null && keywords.size() > 0) {
			ll_tag.setVisibility(View.VISIBLE);
			for (String string : keywords) {
				TextView textView = buildLabel(string);
				flowLayout.addView(textView);
			}
		}
	}

	// Builds a 16sp label with 10dp horizontal and 3dp vertical padding, converted to pixels by
	// Utils.dp2px. Tapping it searches for its own trimmed text.
	private TextView buildLabel(String str) {
		TextView textView = new TextView(this);
		textView.setText(str);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setPadding(Utils.dp2px(10, this), Utils.dp2px(3, this),
				Utils.dp2px(10, this), Utils.dp2px(3, this));
		textView.setTextColor(getResources().getColor(R.color.flow_text_color));
		textView.setBackground(getResources().getDrawable(
				R.drawable.flow_text_bg));
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView v1 = (TextView) v;
				String searchContent = v1.getText().toString().trim();
				search(searchContent);
			}
		});
		return textView;
	}

	// Opens TagSearchActivity with the tag under the key "tag". The empty-string concatenation
	// turns a null argument into the text "null" instead of a null extra.
	private void search(String str) {
		Intent intent = new Intent(this, TagSearchActivity.class);
		intent.putExtra("tag", "" + str);
		startActivity(intent);
	}

	/**
	 * 
	 * @param token
	 *            用户token
	 * @param docid
	 *            文章id
	 * @param source
	 *            2-阅读
	 */
	private void setWrite(String token, String docid, String nid,
			String source, String articletype, String listimgtype) {
		// Records a read of the article on the server. Both the response and a failure are
		// ignored, so a failed write has no visible effect. It is called only once nid is known,
		// from JudgmentBrowse or addNews.
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("docid", docid);
		params.addBodyParameter("nid", nid);
		params.addBodyParameter("source", source);
		params.addBodyParameter("articleType", articletype);
		params.addBodyParameter("listImgType", listimgtype);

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

	// Asks the server whether it knows this article, sending docid as wcmnid. A "success" code
	// yields the internal nid and reading count, followed by the collect-status check and the read
	// record. A "fail" code means there is no record, so addNews registers the article. setContent
	// renders the page in both cases, on a network failure, and for any other code.
	private void JudgmentBrowse() { // 判断是否已经浏览过
		RequestParams params = new RequestParams();
		params.addBodyParameter("wcmnid", docid);
		XutilsRequestUtil.requestParamsData(params,
				"http://app.newsportal.example/uc/news/getNewId.do",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result)
							throws Exception {
						JSONObject obj = new JSONObject(result);
						// Codes are compared case-insensitively here, so "SUCCESS" and "success"
						// take the same branch.
						if ("success".equalsIgnoreCase(obj.getString("code"))) {
							JSONObject object = new JSONObject(obj
									.getString("data"));
							// The token is refreshed from preferences so getCollectStatus and
							// setWrite see the current login state.
							token = (String) SharePreferences.getToken(
									XinWenDetailsActivity1.this, "");
							nid = object.getString("nid");
							browsenum = object.getString("browsenum");
							getCollectStatus();
							// source 2-阅读
							String source = "2";
							// datasBean is non-null at this point, because JudgmentBrowse is only
							// called after datasBean has been read successfully in initData.
							setWrite(token, docid, nid, source,
									datasBean.getArticletype(),
									datasBean.getListimgtype());
						}
						if ("fail".equalsIgnoreCase(obj.getString("code"))) { // 没有浏览记录

							// The source sent to addNews is a fixed prefix joined by a comma to
							// the column name from the article.
							String source = "示例新闻," + cname;
							addNews(docid, shareTitle, shareImag, mUrl, source,
									cid, datasBean.getArticletype(),
									datasBean.getListimgtype());
						}
						setContent(datasBean);
					}

					@Override
					public void getFailContent(String result) {
						setContent(datasBean);
					}
				});
	}

	// 没有浏览记录就添加到服务器中
	private void addNews(String docid, String shareTitle, String shareImag,
			String url, String source, String cid, String articletype,
			String listimgtype) {
		// Registers the article with the server as type 3. On success, the returned data string
		// becomes nid, followed by the same collect-status check and read record as in
		// JudgmentBrowse. A failure is ignored, leaving nid as it was.
		RequestParams params = new RequestParams();
		params.addBodyParameter("wcmnid", docid);
		params.addBodyParameter("title", shareTitle);
		params.addBodyParameter("picture", shareImag);
		params.addBodyParameter("url", url);
		params.addBodyParameter("source", source);
		params.addBodyParameter("columnId", cid);
		params.addBodyParameter("articleType", articletype);
		params.addBodyParameter("listImgType", listimgtype);
		params.addBodyParameter("type", 3 + "");

		XutilsRequestUtil.requestParamsData(params,
				"http://app.newsportal.example/uc/news/addNew.do",
				new CallBackResponseContent() {
					@Override
					public void getResponseContent(String result)
							throws Exception {
						JSONObject obj = new JSONObject(result);
						if ("success".equalsIgnoreCase(obj.getString("code"))) {
							token = (String) SharePreferences.getToken(
									XinWenDetailsActivity1.this, "");
							nid = obj.getString("data");
							getCollectStatus();
							String source = "2";
							setWrite(token, docid, nid, source,
									datasBean.getArticletype(),
									datasBean.getListimgtype());
						}
					}

					@Override
					public void getFailContent(String result) {
					}
				});
	}

	// With an empty token, the icon is reset to the unfavorited image and no request is sent.
	// Otherwise the server's msg decides: only the exact Chinese message for "already favorited"
	// counts as favorited, and any other msg sets status to "0". A network failure leaves both
	// icon and status unchanged.
	private void getCollectStatus() {
		if (token.equals("")) {
			iv_shoucang.setImageResource(R.drawable.iv_shoucang);
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("wcmnid", docid);
			params.addBodyParameter("token", token);

			XutilsRequestUtil.requestParamsData(params,
					"https://app.newsportal.example/uc/news/ifCollect.do",
					new CallBackResponseContent() {
						@Override
						public void getResponseContent(String result)
								throws Exception {
							JSONObject obj = new JSONObject(result);
							if ("已收藏".equals(obj.getString("msg"))) {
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

	// Renders the article. It configures the WebView, shows the loading dialog, fills the
	// placeholders in the asset template and loads the result as HTML. If webView is null, nothing
	// happens at all, including the dialog.
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setContent(WinWenDetailsBean.DatasBean datas) {
		if (webView != null) {
			webSettings = webView.getSettings();
			webView.getSettings().setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false); // 不支持缩放
			webSettings.setAllowFileAccess(true); // 设置可以访问文件
			webSettings.setDisplayZoomControls(false);
			webSettings.setBuiltInZoomControls(true);
			// Cached content is used when present; otherwise the network is used.
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 设置缓存
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// setMixedContentMode exists only from Lollipop onward, hence the version check.
				webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			}
			webView.getSettings().setBlockNetworkImage(false);
			if (dialog == null) {
				dialog = getProgressBar();
			}
			dialog.show();

			htmlContent = ReadFromFile.getFromAssets(
					XinWenDetailsActivity1.this, "xhwDetailedView.html");
			if (loadCount <= 0) {
				browsenum = "1";
			}
			htmlContent = htmlContent.replace("#YUEDUSHU#", browsenum);
			// Body, title, source and time count as missing when they are null, empty or the
			// literal text "null". A missing field blanks its placeholder so no marker text
			// appears in the page.
			if (datas.getBody() != null && !"".equals(datas.getBody())
					&& !"null".equals(datas.getBody())) {
				htmlContent = htmlContent.replace("#CONTENT#", datas.getBody());
			} else {

				htmlContent = htmlContent.replace("#CONTENT#", "");
			}

			if (datas.getTitle() != null && !"".equals(datas.getTitle())
					&& !"null".equals(datas.getTitle())) {
				htmlContent = htmlContent.replace("#TITLE#",
						datas.getTitle());
			} else {

				htmlContent = htmlContent.replaceAll("#TITLE#", "");

			}

			// Source and time are handled in four cases, and #SHUXIAN# becomes two spaces only
			// when both are present. Example: source S with a time shaped "yyyy-MM-dd HH:mm:ss"
			// gives the source prefix plus S, two spaces, then "MM-dd". Source without time gives
			// the prefixed source with both other markers blank. Neither present blanks all three
			// markers.
			if (datas.getSource() != null && !"".equals(datas.getSource())
					&& !"null".equals(datas.getSource())) {
				if (datas.getTime() != null && !"".equals(datas.getTime())
						&& !"null".equals(datas.getTime())) {
					htmlContent = htmlContent.replace("#SOURCE#", "来源:"
							+ datas.getSource());
					htmlContent = htmlContent.replace("#SHUXIAN#", "  ");
					htmlContent = htmlContent.replaceAll("#TIME#",
							chartFonts(datas.getTime()));
				} else {
					htmlContent = htmlContent.replace("#SOURCE#", "来源:"
							+ datas.getSource());
					htmlContent = htmlContent.replace("#SHUXIAN#", "");
					htmlContent = htmlContent.replaceAll("#TIME#", "");

				}
			} else {
				if (datas.getTime() != null && !"".equals(datas.getTime())
						&& !"null".equals(datas.getTime())) {
					htmlContent = htmlContent.replace("#SHUXIAN#", "");
					htmlContent = htmlContent.replaceAll("#TIME#",
							chartFonts(datas.getTime()));
				} else {
					htmlContent = htmlContent.replace("#SHUXIAN#", "");
					htmlContent = htmlContent.replaceAll("#TIME#", "");
				}

				htmlContent = htmlContent.replaceAll("#SOURCE#", "");

			}

			// When progress reaches 100, the loading dialog is closed. The first time only, the
			// comment sections are made visible and the keyword tags are built from detailBean.
			webView.setWebChromeClient(new WebChromeClient() {

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					if (newProgress == 100) {// 当进度走到100的时候做自己的二级界面逻辑
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						if (!contentShown) {
							contentShown = true;
							rl_pinglun_layout.setVisibility(View.VISIBLE);
							pinglun_layout.setVisibility(View.VISIBLE);
							keywords = detailBean.getDatas()
									.getKeywords();
							fillAutoSpacingLayout(keywords);
						}
					}
				}
			});
			// One specific device model string gets a wide viewport, narrow-column layout and 130%
			// text zoom. Every other model uses the normal layout algorithm.
			if ("A0001".equals(Build.MODEL)) {
				webSettings.setUseWideViewPort(true);
				webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
				webSettings.setTextZoom(130);
			} else {
				webSettings.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
			}
			webSettings.setLoadWithOverviewMode(true);
			// A null base URL loads the filled template as an inline document.
			webView.loadDataWithBaseURL(null, htmlContent, "text/html",
					"utf-8", null);
			// The bridge name "imagelistner" must match window.imagelistner in the script injected
			// by addImageClickListner, or taps will call nothing.
			webView.addJavascriptInterface(
					new JavascriptInterface(XinWenDetailsActivity1.this),
					"imagelistner");
			// MyWebViewClient injects the click script each time a page finishes loading.
			webView.setWebViewClient(new MyWebViewClient());

		}
	}

	// Fills up to four fixed comment slots from the list, in order; with five or more comments,
	// only the first four are shown. A null or empty list shows the no-comments text and hides the
	// slot container. Each filled slot gets nickname, formatted time, emoji-decoded content and
	// avatar, and setView decides whether it needs an expand button.
	private void pingLun(List<HashMap<String, Object>> listData) {
		if (listData == null || listData.isEmpty()) {
			xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
			tv_zanwupinglun.setVisibility(View.VISIBLE);
			ll_pinglun.setVisibility(View.GONE);
		} else {
			// With one comment, only slot 1 is made visible and filled.
			if (listData.size() == 1) {
				xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
				tv_zanwupinglun.setVisibility(View.GONE);
				ll_pinglun.setVisibility(View.VISIBLE);
				rl1.setVisibility(View.VISIBLE);

				HashMap<String, Object> hashMap1 = listData.get(0);
				description_nickname1.setText(StringUtil.safeString(hashMap1
						.get("nickname")));
				description_time1.setText(TimeUtil.timeFormat(StringUtil
						.safeString(hashMap1.get("time"))));
				String content = hashMap1.get("content").toString();
				content = EmojiUtil.decode(content);
				description_view1.setText(StringUtil.safeString(content));
				setView(description_view1, expand_view1, description_imageview1,
						StringUtil.safeString(hashMap1.get("user_icon")));
			} else if (listData.size() == 2) {

				xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
				tv_zanwupinglun.setVisibility(View.GONE);
				ll_pinglun.setVisibility(View.VISIBLE);
				rl1.setVisibility(View.VISIBLE);
				rl2.setVisibility(View.VISIBLE);

				HashMap<String, Object> hashMap1 = listData.get(0);
				description_nickname1.setText(StringUtil.safeString(hashMap1
						.get("nickname")));
				description_time1.setText(TimeUtil.timeFormat(StringUtil
						.safeString(hashMap1.get("time"))));
				String content = hashMap1.get("content").toString();
				content = EmojiUtil.decode(content);
				description_view1.setText(StringUtil.safeString(content));
				setView(description_view1, expand_view1, description_imageview1,
						StringUtil.safeString(hashMap1.get("user_icon")));

				HashMap<String, Object> hashMap2 = listData.get(1);
				description_nickname2.setText(StringUtil.safeString(hashMap2
						.get("nickname")));
				description_time2.setText(TimeUtil.timeFormat(StringUtil
						.safeString(hashMap2.get("time"))));
				String content1 = hashMap2.get("content").toString();
				content1 = EmojiUtil.decode(content1);
				description_view2.setText(StringUtil.safeString(content1));
				setView(description_view2, expand_view2, description_imageview2,
						StringUtil.safeString(hashMap2.get("user_icon")));

			} else if (listData.size() == 3) {
				xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
				tv_zanwupinglun.setVisibility(View.GONE);
				ll_pinglun.setVisibility(View.VISIBLE);
				rl1.setVisibility(View.VISIBLE);
				rl2.setVisibility(View.VISIBLE);
				rl3.setVisibility(View.VISIBLE);

				HashMap<String, Object> hashMap1 = listData.get(0);
				description_nickname1.setText(StringUtil.safeString(hashMap1
						.get("nickname")));
				description_time1.setText(TimeUtil.timeFormat(StringUtil
						.safeString(hashMap1.get("time"))));
				String content = hashMap1.get("content").toString();
				content = EmojiUtil.decode(content);
				description_view1.setText(StringUtil.safeString(content));
				setView(description_view1, expand_view1, description_imageview1,
						StringUtil.safeString(hashMap1.get("user_icon")));

				HashMap<String, Object> hashMap2 = listData.get(1);
				description_nickname2.setText(StringUtil.safeString(hashMap2
						.get("nickname")));
				description_time2.setText(TimeUtil.timeFormat(StringUtil
						.safeString(hashMap2.get("time"))));
				String content1 = hashMap2.get("content").toString();
				content1 = EmojiUtil.decode(content1);
				description_view2.setText(StringUtil.safeString(content1));
				setView(description_view2, expand_view2, description_imageview2,
						StringUtil.safeString(hashMap2.get("user_icon")));

				HashMap<String, Object> hashMap3 = listData.get(2);
				description_nickname3.setText(StringUtil.safeString(hashMap3
						.get("nickname")));
				description_time3.setText(TimeUtil.timeFormat(StringUtil
						.safeString(hashMap3.get("time"))));
				String content2 = hashMap3.get("content").toString();
				content2 = EmojiUtil.decode(content2);
				description_view3.setText(StringUtil.safeString(content2));
				setView(description_view3, expand_view3, description_imageview3,
						StringUtil.safeString(hashMap3.get("user_icon")));
			} else if (listData.size() >= 4) {
				xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
				tv_zanwupinglun.setVisibility(View.GONE);
				ll_pinglun.setVisibility(View.VISIBLE);
				rl1.setVisibility(View.VISIBLE);
				rl2.setVisibility(View.VISIBLE);
				rl3.setVisibility(View.VISIBLE);
				rl4.setVisibility(View.VISIBLE);

				HashMap<String, Object> hashMap1 = listData.get(0);
				description_nickname1.setText(StringUtil.safeString(hashMap1
						.get("nickname")));
				description_time1.setText(TimeUtil.timeFormat(StringUtil
						.safeString(hashMap1.get("time"))));
				String content = hashMap1.get("content").toString();
				content = EmojiUtil.decode(content);
				description_view1.setText(StringUtil.safeString(content));
				setView(description_view1, expand_view1, description_imageview1,
						StringUtil.safeString(hashMap1.get("user_icon")));

				HashMap<String, Object> hashMap2 = listData.get(1);
				description_nickname2.setText(StringUtil.safeString(hashMap2
						.get("nickname")));
				description_time2.setText(TimeUtil.timeFormat(StringUtil
						.safeString(hashMap2.get("time"))));
				String content1 = hashMap2.get("content").toString();
				content1 = EmojiUtil.decode(content1);
				description_view2.setText(StringUtil.safeString(content1));
				setView(description_view2, expand_view2, description_imageview2,
						StringUtil.safeString(hashMap2.get("user_icon")));

				HashMap<String, Object> hashMap3 = listData.get(2);
				description_nickname3.setText(StringUtil.safeString(hashMap3
						.get("nickname")));
				description_time3.setText(TimeUtil.timeFormat(StringUtil
						.safeString(hashMap3.get("time"))));
				String content2 = hashMap3.get("content").toString();
				content2 = EmojiUtil.decode(content2);
				description_view3.setText(StringUtil.safeString(content2));
				setView(description_view3, expand_view3, description_imageview3,
						StringUtil.safeString(hashMap3.get("user_icon")));

				HashMap<String, Object> hashMap4 = listData.get(3);
				description_nickname4.setText(StringUtil.safeString(hashMap4
						.get("nickname")));
				description_time4.setText(TimeUtil.timeFormat(StringUtil
						.safeString(hashMap4.get("time"))));
				String content3 = hashMap4.get("content").toString();
				content3 = EmojiUtil.decode(content3);
				description_view4.setText(StringUtil.safeString(content3));
				setView(description_view4, expand_view4, description_imageview4,
						StringUtil.safeString(hashMap4.get("user_icon")));
			} else if (listData.size() == 0) {
				xinwen_pull_list_newset_tv.setVisibility(View.VISIBLE);
				tv_zanwupinglun.setVisibility(View.VISIBLE);
				ll_pinglun.setVisibility(View.GONE);
			}
		}

	}

	// Loads the avatar into view3 as a circular image, then fixes view1 to the height of
	// maxDescripLine lines. The line count is checked in a posted runnable because getLineCount is
	// only meaningful after layout. If the text needs more lines, view2 is shown as an expand
	// button and view1 is capped. Example: with the limit 2, a comment that lays out in 5 lines
	// shows the expand button and displays 2 lines.
	private void setView(final TextView view1, final TextView view2,
			final ImageView view3, String string) {
		UniversalImageLoadTool.disCirclePlay(string, view3,
				R.drawable.transparent_img, activity);
		// 设置默认最大行数
		final int mMaxDesripLine = maxDescripLine;
		view1.setHeight(view1.getLineHeight() * mMaxDesripLine);
		view1.post(new Runnable() {
			@Override
			public void run() {
				int lineCount = view1.getLineCount();
				if (lineCount > mMaxDesripLine) {
					view2.setVisibility(View.VISIBLE);
					view1.setMaxLines(mMaxDesripLine);// 设置默认最大行数

				} else {
					view2.setVisibility(View.GONE);
				}
			}
		});
	}

	// Looks up every view the page uses and attaches the click listeners that do not depend on
	// loaded data. Listeners that need loaded ids, such as comment count and write comment, are
	// attached in initData's callbacks instead.
	private void initView() {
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
		ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
		flowLayout = (FlowLayout) findViewById(R.id.flow);
		// Each expand listener keeps its own isExpand flag, starting true. The first tap lifts the
		// limit to 100 lines and relabels the button to collapse; the next tap returns to
		// maxDescripLine and the expand label. The four listeners differ only in the slot they
		// control.
		expand_view1.setOnClickListener(new OnClickListener() {
			boolean isExpand = true;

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
		// Taps are ignored until the article has loaded. With no token a login prompt appears;
		// otherwise status decides between adding and cancelling the favorite.
		iv_shoucang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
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

		detail_share = (TextView) findViewById(R.id.detail_share);
		pinglun_layout = (LinearLayout) findViewById(R.id.pinglun_layout);
		webView = (WebView) findViewById(R.id.webview);
		rl_pinglun = (RelativeLayout) findViewById(R.id.rl_pinglun);

		centerVideoTitle = (TextView) findViewById(R.id.news_title);
		centerVideoPubtime = (TextView) findViewById(R.id.news_pubtime);

		// Sharing uses the share fields filled from the article detail, which are still null
		// before it loads.
		detail_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtils.toShare(shareTitle, shareContent, shareImag,
						shareUrl, R.layout.zb_detail_activity,
						R.id.relate_news_detail_layout, activity);
			}
		});

	}

	// Asks the Cyan SDK for the loaded topic's comment count and shows it in tv_pinglun_num. The
	// count is also kept in commentCount for the image viewer. Nothing happens while topic_id is
	// -1, and a failure leaves the old count on screen.
	private void setCommentCount() {
		if (topic_id != -1) {
			sdk.getCommentCount(docid, shareUrl, topic_id,
					new CyanRequestListener<TopicCountResp>() {

						@Override
						public void onRequestFailed(CyanException e) {
						}

						@Override
						public void onRequestSucceeded(TopicCountResp data) {
							commentCount = String.valueOf(data.count);
							tv_pinglun_num.setText(String.valueOf(data.count));
						}
					});
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {

	}

	// Enables JavaScript again at page start and finish. On finish, it injects the click script;
	// the other overrides defer to the default behaviour.
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// The script can only attach handlers to img and a elements once the document exists,
			// hence injection on finish.
			addImageClickListner();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	// Bridge object exposed to page script. Only methods marked with the platform
	// JavascriptInterface annotation are callable from JavaScript.
	public class JavascriptInterface {

		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * The injected script numbers img elements from 0 and passes that number as index, so
		 * element j maps to bodyImages[j-1] and element 0 is ignored. Example: tapping the img
		 * with id 3 opens XinWenImageShowActivity with bodyImages.get(2) as its single URL at
		 * position 0.
		 */
		@android.webkit.JavascriptInterface
		public void openImage(String img, String index) {
			imgList = new ArrayList<String>();

			if (bodyImages != null && bodyImages.size() > 0
					&& Integer.parseInt(index) != 0) {
				imgList.add(bodyImages.get(Integer.parseInt(index) - 1)
						.getSrc());
				if (Integer.parseInt(index) > 0) {
					Intent intent = new Intent(XinWenDetailsActivity1.this,
							XinWenImageShowActivity.class);
					intent.putExtra("infos", imgList);// 介绍的图片url列表
					intent.putExtra("docid", docid);
					intent.putExtra("position", 0);
					intent.putExtra("shareUrl", shareUrl);
					intent.putExtra("commentCount", commentCount);
					intent.putExtra("shareImag", shareImag);
					intent.putExtra("shareTitle", shareTitle);
					intent.putExtra("shareContent", shareContent);
					context.startActivity(intent);
				}
			}
		}

		/**
		 * Drops the first character of the link text and opens XinWenSearchActivity with the rest,
		 * but only when the article has keywords. Example: link text "Xabc" searches for "abc".
		 */
		@android.webkit.JavascriptInterface
		public void hrefto(String keyword, int index) {
			String key = keyword.substring(1, keyword.length());
			if (keywords != null && keywords.size() > 0) {
				Intent intent = new Intent(XinWenDetailsActivity1.this,
						XinWenSearchActivity.class);
				intent.putExtra("searchword", key);
				XinWenDetailsActivity1.this.startActivity(intent);
			}
		}
	}

	// Injects a script that gives each img an id equal to its position and routes its click to
	// imagelistner.openImage with its src and id. It also routes each link's click to
	// imagelistner.hrefto with the link's text. Running it again on a later page finish reassigns
	// the same ids and handlers.
	private void addImageClickListner() {
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "var objs2 = document.getElementsByTagName(\"a\"); "
				+ "var objs3 = document.getElementsByTagName(\"iframe\"); "
				+ "for(var j=0;j<objs.length;j++)  "
				+ "{objs[j].setAttribute(\"id\", j);}"
				+ "for(var i=0;i<objs.length;i++)  " + "{" + "    objs[i].onclick=function() " + "     { "
				+ "         window.imagelistner.openImage(this.src,this.id); "
				+ "     }  " + "}"
				+ "for(var j=0;j<objs2.length;j++)  " + "{" + "    objs2[j].onclick=function() " + "     { "
				+ "         window.imagelistner.hrefto(this.innerText,j); "
				+ "     }  " + "}" + "})()");

	}

	// Field initialisers run at construction, so both lists exist before onCreate even though they
	// are declared down here.
	private List<String> lists = new ArrayList<String>();
	// Article body images, appended on each successful detail load and indexed by openImage.
	private List<WinWenDetailsBean.DatasBean.BodyImgsBean> bodyImages = new ArrayList<WinWenDetailsBean.DatasBean.BodyImgsBean>();

	// Spinner dialog with a loading message that the user can cancel with back. It is shown while
	// the WebView loads.
	private ProgressDialog getProgressBar() {
		ProgressDialog mypDialog = new ProgressDialog(activity);
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setMessage("页面加载中，请稍候..");
		mypDialog.setIndeterminate(false);
		mypDialog.setCancelable(true);
		return mypDialog;
	}

	// Re-reads user id and token on every resume. From the second resume on, it also refreshes the
	// favorite icon and comment count, since either may have changed on another screen, and
	// resumes the WebView. The first resume is skipped because onCreate has already started these
	// loads.
	@Override
	protected void onResume() {
		super.onResume();
		uid = SharePreferences.getUserId(activity, "").toString();
		token = SharePreferences.getToken(activity, "").toString();
		if (isFirst == false) {
			getCollectStatus();
			setCommentCount();
			if (webView != null) {
				webView.onResume();
			}
		} else {
			isFirst = false;
		}

	}

	// Adds the article to the user's favorites using nid and the article type fields. On an exact
	// "success" code, it shows the confirmation image toast and switches icon and status to
	// favorited. Any other code changes nothing, and a network failure shows a request-failed
	// toast.
	private void addFavorite() {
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
						JSONObject obj = new JSONObject(result);
						if ("success".equals(obj.getString("code"))) {
							ToastEmail.getToastEmail().toastShow(activity,
									null, R.drawable.shoucang_ok);

							iv_shoucang.setImageResource(R.drawable.iv_shoucang_on);
							status = "1";
						}
					}

					@Override
					public void getFailContent(String result) {
						ToastFactory.getToast(activity, "请求失败").show();
					}
				});
	}

	// Mirror of addFavorite. It removes the favorite by nid and, on success, resets the icon and
	// sets status to "0".
	private void cancelFavorite() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("nid", nid);
		params.addBodyParameter("token", token);

		XutilsRequestUtil.requestParamsData(params,
				"https://app.newsportal.example/uc/newsCollect/delNewsCollect.do",
				new CallBackResponseContent() {
					@Override
					public void getResponseContent(String result)
							throws Exception {
						JSONObject obj = new JSONObject(result);
						if ("success".equals(obj.getString("code"))) {
							ToastEmail.getToastEmail().toastShow(activity,
									null, R.drawable.shoucang_no);

							iv_shoucang.setImageResource(R.drawable.iv_shoucang);
							status = "0";
						}
					}

					@Override
					public void getFailContent(String result) {
						ToastFactory.getToast(activity, "请求失败").show();
					}
				});
	}

	// Splits time on spaces and returns the last five characters of the first token. Example: for
	// a value shaped "yyyy-MM-dd HH:mm:ss", the token "yyyy-MM-dd" yields "MM-dd". The input must
	// contain a space and a date part of at least five characters, or the array index or substring
	// throws.
	public String chartFonts(String time) {// 取日期部分的后5位(月-日)
		String[] arr = time.split(" ");
		String myDate = arr[0];
		String date = arr[1];
		String myDate2 = myDate.substring(myDate.length() - 5,
				myDate.length());
		return myDate2;
	}

	// Reloads the preview comments after a new comment is posted. It passes 4 where initData
	// passed 10, uses shareUrl rather than the intent URL, and stores the topic id in topicId
	// rather than topic_id.
	private void getCommentsList() {
		sdk.loadTopic(docid, shareUrl, "", "", 4, 1, "", "", 0, 0,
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

	// Flattens a Cyan comment into the map keys that pingLun reads. create_time is taken as epoch
	// milliseconds by the Date constructor and formatted with sdf.
	private HashMap<String, Object> getListItemData(Comment comment) {
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("id", comment.comment_id);
		item.put("nickname", comment.passport.nickname);
		item.put("time", sdf.format(new Date(comment.create_time)));
		item.put("content", comment.content);
		item.put("ip_location", comment.ip_location);
		item.put("user_icon", comment.passport.img_url);
		return item;
	}

	// Pauses the WebView along with the activity; onResume resumes it only from the second resume
	// on.
	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	// Dismisses the loading dialog if it is still showing, so it does not stay attached to a
	// window that is going away.
	@Override
	protected void onStop() {
		super.onStop();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}
}
