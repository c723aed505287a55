/*
 * Shows one audio news item: it fetches the item's JSON, loads its HTML body into a WebView, and
 * plays its audio with a bottom seek bar and a play/pause button. The item JSON, once parsed in
 * initData, fills the share, audio and column fields that initView, the view-count calls, the
 * share buttons and the favorite call all read later, so those paths only work after that response
 * arrives. The HTML is fetched separately, and each src= attribute gets a numeric id so that a
 * tapped image can be located in the gallery that opens. A phone-state listener reacts to incoming
 * calls while the player exists, and it is unregistered in onDestroy.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mob.tools.utils.UIHandler;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.HotCommentAdapter;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.dao.NewsManage;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.NetUtil;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.Player;
import com.calbedor.bj.zgjyzs.view.SharePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi", "ClickableViewAccessibility",
		"HandlerLeak" })
public class XinWenAudioActivity extends UmengBaseActivity implements
		PlatformActionListener, Handler.Callback, View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	private NewsManage mNewsManage;
	private HotCommentAdapter hotCommentAdapter;
	private String cid;
	private String cname;
	private WebView webView;
	private WebSettings webSettings;
	// Created once by getProgressBar and reused; the first WebView callback that finds it showing
	// dismisses it and injects the image click script.
	ProgressDialog dialog = null;
	private SeekBar seek;
	private ScrollView scrollView;
	private View contentView;
	private ImageButton toTopBtn;
	private ImageView setting;
	// Written only by the scroll listener's handleStop, once the scroll position has stopped
	// changing after the finger lifts.
	private int scrollY = 0;
	private PopupWindow popupwindow;
	String news;
	private SharePopupWindow mShare;

	private String url;
	private String docid;
	private String webUrl;
	private String mp3Url;// 每个文章的音频地址
	private String shareUrl;
	private String shareTitle;
	private String shareContent;
	private String shareImag;
	private String title;
	private String type = "1125";
	// The whole "datas" object of the item response, sent as-is by addFavorite; it stays null
	// until initData's response is parsed.
	private JSONObject wcmjson;

	private LinearLayout foot_mp3;// 底部容器
	
	
	@ViewInject(R.id.btn_playmp3)//播放暂停键
	ImageView playmp3;
	@ViewInject(R.id.tv_mp3_name)//音频名称
	TextView tv_mp3_name;
	@ViewInject(R.id.tv_mp3_remain)//剩余时间
	TextView tv_mp3_remain;
	@ViewInject(R.id.tv_mp3_total)//总时间
	TextView tv_mp3_total;
	@ViewInject(R.id.seek_mp3)//播放的进度条
	SeekBar seek_mp3;
	@ViewInject(R.id.mp3_layout)
	LinearLayout mp3_layout;

	Player player;
	private MyPhoneListener phoneListener;
	// Together with isfirst this decides the next button action: playing leads to pause; a first
	// tap leads to play(); any later tap leads to start() to resume.
	boolean isPlaying=false;//播放器是否在播放
	boolean isfirst=true;//第一次点击事件
	
	/**
	 * 热门推荐
	 * */
	public static String[] titles = new String[] { "不错不错", "很好很好", "很精彩", "不错不错" };
	public static String[] info = new String[] { "2016-06-23", "2016-06-24", "2016-06-25", "2016-06-27" };
	public static int[] arrImage = new int[] { R.drawable.c, R.drawable.bbb, R.drawable.a,
		R.drawable.b };
	
	// 网络状态
	int state;

	// The back arrow stops and nulls the player before finishing, so MyPhoneListener finds it null
	// and ignores later call events. ViewUtils.inject must run before initData, because initView
	// reads the injected mp3 views.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinwen_activity_audio_detailes);
		ImageView onBack = (ImageView) findViewById(R.id.onback);
		onBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(player!=null){
					player.stop();
					player = null;
				}
				finish();
			}
		});
		ViewUtils.inject(this);
		initData();
		ShareSDK.initSDK(this);

	}

	// The response body is parsed as JSON whose "datas" field is itself a JSON string, so it is
	// parsed a second time. Any missing key makes getString throw before initView runs.
	private void initData() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		docid = intent.getStringExtra("docid");
		XutilsRequestUtil.requestParamsData(url,
				new CallBackResponseContent() {
					@Override
					public void getResponseContent(String string)
							throws Exception {
						JSONObject obj = new JSONObject(string);
						JSONObject object = new JSONObject(obj.getString("datas"));
						wcmjson = object;
						webUrl = object.getString("weburl");
						shareUrl = object.getString("shareLink");
						shareTitle = object.getString("title");
						// Share text reuses the raw title, while title (shown as the audio name)
						// goes through StringUtil.replace.
						shareContent = object.getString("title");
						shareImag = object.getString("shareimg");
						docid = object.getString("docid");
						title=StringUtil.replace(object.getString("title"));
						cname = object.getString("cname");
						cid = object.getString("cid");
						mp3Url=object.getString("mp3url");
						
						// Must come after the fields above are set: initView loads webUrl and
						// plays mp3Url, and JudgmentBrowse sends docid, cname and cid.
						initView();
						// 添加浏览量
						JudgmentBrowse();
					}

					@Override
					public void getFailContent(String string) {
						ToastFactory.getToast(activity, "获取新闻详情失败").show();
					}
				});
	}
	
	/**
	 * 添加浏览量
	 * 
	 * @param token
	 *            docid nid source
	 * */
	private void setWrite(String token, String docid, String nid, String source) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("docid", docid);
		params.addBodyParameter("nid", nid);
		params.addBodyParameter("source", source);
		// Records a view; the reply is ignored either way.
		XutilsRequestUtil.requestParamsData(params,
				"https://app.newsapp.example/uc/news/write.do",
				new CallBackResponseContent() {
					@Override
					public void getResponseContent(String string)
							throws Exception {
					}

					@Override
					public void getFailContent(String string) {
					}
				});
	}

	/**
	 * 将新闻添加到用户中心
	 * 
	 * @param docid
	 *            title picture url source columnId
	 * */
	private void addNews(String docid, String shareTitle, String shareImag,
			String url, String source, String cid) {
		// Registers this item with the user center, sending the item's fields plus the fixed type
		// string. On success the reply's "data" is the new nid, which is passed straight to
		// setWrite.
		RequestParams params = new RequestParams();
		params.addBodyParameter("wcmnid", docid);
		params.addBodyParameter("title", shareTitle);
		params.addBodyParameter("picture", shareImag);
		params.addBodyParameter("url", url);
		params.addBodyParameter("source", source);
		params.addBodyParameter("columnId", cid);
		params.addBodyParameter("type", type);
		XutilsRequestUtil.requestParamsData(params,
				"http://app.newsapp.example/uc/news/addNew.do",
				new CallBackResponseContent() {
					@Override
					public void getResponseContent(String string)
							throws Exception {
						JSONObject obj = new JSONObject(string);
						if ("success".equalsIgnoreCase(obj.getString("code"))) {
							// The token defaults to an empty string when none is stored, and it is
							// sent as is.
							String token = (String) SharePreferences.getToken(
									XinWenAudioActivity.this, "");
							String nid = obj.getString("data");
							String source = "2";
							setWrite(token, docid, nid, source);
						}
					}

					@Override
					public void getFailContent(String string) {

					}
				});
	}

	/**
	 * 判断新闻是否有用户中心的id
	 * */
	private void JudgmentBrowse() {
		// Both outcomes end in setWrite with source "2". On "success", the existing nid is read
		// from data.nid. On "fail", the item is first created through addNews with source "中教之声,"
		// followed by cname. Any other code does nothing.
		RequestParams params = new RequestParams();
		params.addBodyParameter("wcmnid", docid);
		XutilsRequestUtil.requestParamsData(params,
				"http://app.newsapp.example/uc/news/getNewId.do",
				new CallBackResponseContent() {
					@Override
					public void getResponseContent(String string)
							throws Exception {
						JSONObject obj = new JSONObject(string);
						if ("success".equalsIgnoreCase(obj.getString("code"))) {
							JSONObject object = new JSONObject(obj
									.getString("data"));
							String token = (String) SharePreferences.getToken(
									XinWenAudioActivity.this, "");
							String nid = object.getString("nid");
							String source = "2";
							setWrite(token, docid, nid, source);
						}
						if ("fail".equalsIgnoreCase(obj.getString("code"))) {
							String source = "中教之声," + cname;
							addNews(docid, shareTitle, shareImag, url, source,
									cid);
						}
					}

					@Override
					public void getFailContent(String string) {

					}
				});
	}

	@SuppressWarnings("unchecked")
	private void initView() {
		mShare = new SharePopupWindow(activity);
		mShare.setPlatformActionListener(this);
		
		mNewsManage = NewsManage.getManage(application.getSQLHelper());
		scrollView = (ScrollView) findViewById(R.id.my_scrollView);
		// Only the first call captures the scroll view's single child, which doOnBorderListener
		// uses for the content height.
		if (contentView == null) {
			contentView = scrollView.getChildAt(0);
		}
		toTopBtn = (ImageButton) findViewById(R.id.top_btn);
		toTopBtn.setOnClickListener(this);
		foot_mp3=(LinearLayout) findViewById(R.id.foot_mp3);
	    // On ACTION_UP this polls the scroll position every 5 ms until two readings match.
	    // Example: readings 400, 520, 520 stop on the third check, which calls handleStop with
	    // scrollY 520.
	    scrollView.setOnTouchListener(new View.OnTouchListener() {
			private int lastY = 0;
			private int touchEventId = -9983761;
			// 抬手后轮询滚动位置，直到滚动停止
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					View scroller = (View) msg.obj;
					if (msg.what == touchEventId) {
						if (lastY == scroller.getScrollY()) {
							handleStop(scroller);
						} else {
							handler.sendMessageDelayed(
									handler.obtainMessage(touchEventId, scroller), 5);
							lastY = scroller.getScrollY();
						}
					}
				}
			};
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
				}
				// Returning false leaves the touch to the ScrollView, so normal scrolling and
				// flinging still happen.
				return false;
			};
			private void handleStop(Object view) {
				ScrollView scroller = (ScrollView) view;
				scrollY = scroller.getScrollY();
				doOnBorderListener();
			}
		});
		webView = (WebView) findViewById(R.id.webview);
		state = NetUtil.getNetworkState(activity);
		if (webView != null) {
			webSettings = webView.getSettings(); // 获取配置
			webSettings.setSupportZoom(true); // 设置支持缩放
			// Cached content is used when present, and the network only otherwise.
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			if(dialog==null){
				dialog =getProgressBar();
			}
			dialog.show();
			webView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {// 启用JavaScript
						view.getSettings().setJavaScriptEnabled(true);
						super.onPageStarted(view, url, favicon);
					}

					@Override
					public void onPageFinished(WebView view, String url) {// 开启图片点击
						// The isShowing check lets just one of onPageFinished or progress 100
						// inject the image script for each time the dialog is shown.
						if (dialog != null
								&& dialog.isShowing()) {
							dialog.dismiss();
							addImageClickListner();
						}
					}
				});
			webView.setWebChromeClient(new WebChromeClient() {
					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						if (newProgress == 100) {
							if (dialog != null
									&& dialog.isShowing()) {
								dialog.dismiss();
								addImageClickListner();
							}
						}
					}
				});
			// The page HTML is fetched by loadUrl and passed in as data, so the WebView does not
			// request webUrl itself.
			loadUrl(webUrl);
			webView.getSettings().setJavaScriptEnabled(true);
			// The bridge is added only on API 17 and above, where only methods annotated with
			// @JavascriptInterface are exposed to page script.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				webView.addJavascriptInterface(new JavascriptInterface(activity),
						"imagelistner");
			}
		}
		setting = (ImageView) findViewById(R.id.detail_setting);
		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The font popup is built on first use and reused after that. The window is dimmed
				// to 0.7 while it shows, and its dismiss listener restores 1.
				if (popupwindow == null) {
					changeFont();
				}
				setAlpha(0.7f);
				popupwindow.showAtLocation(getWindow().getDecorView(),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		// With no audio the player row is hidden, but playMp3 still runs and builds a player.
		if(mp3Url.isEmpty()){
			mp3_layout.setVisibility(View.GONE);
		}
		tv_mp3_name.setText(title);
		playMp3();
	}
	
	//播放
	private void playMp3(){
		// Spaces are removed from the audio address. If nothing is left, a fixed fallback address
		// is used, so a player is always built here.
		String url=mp3Url.replaceAll(" ", "");
		if(url.isEmpty()){
			url="http://app.newsapp.example/audio/wk/wkls/201607/P020160824518970126882.mp3";
		}
			player = new Player(url, seek_mp3, tv_mp3_total,tv_mp3_remain);
			//注册SeekBar事件
			seek_mp3.setOnSeekBarChangeListener(new SeekBarChangeEvent());
			//获取系统电话服务
			TelephonyManager telephonyManager =  (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
			phoneListener = new MyPhoneListener();
			// Call-state events reach MyPhoneListener until onDestroy unregisters it.
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
			playmp3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isPlaying){
						isPlaying=false;
						playmp3.setBackgroundResource(R.drawable.playimage);
						player.pause();
						isfirst=false;
					}else{
						playmp3.setBackgroundResource(R.drawable.pause);
						// isfirst turns false only after a pause, so every tap after the first
						// pause resumes with start().
						if(isfirst){
						 player.play();
						}else{
						 player.start();
						}
						isPlaying = true; 
					}
				}
			});
	}
	
	// Scans the buffer for the index-th "src=", counting from 1, and returns where it starts.
	// index must lie between 1 and the number of matches; otherwise the last find() fails and
	// start() throws IllegalStateException.
	public int getCharacterPosition(StringBuffer string, int index) {// 查找出字符出现的位置
		// 这里是获取src=出现的位置
		Matcher slashMatcher = Pattern.compile("src=").matcher(
				string);
		int mIdx = 0;
		while (slashMatcher.find()) {
			mIdx++;
			// 第index次出现时停止
			if (mIdx == index) {
				break;
			}
		}
		return slashMatcher.start();
	}

	private void addImageClickListner() {
		// Collects every img src into one comma-ended list. Each image's onclick then passes that
		// list and its own id, set by loadUrl, to the "imagelistner" bridge.
		webView.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"img\");"
						+ "var imgurl=''; " + "for(var i=0;i<objs.length;i++)  "
						+ "{" + "imgurl+=objs[i].src+',';" + "    objs[i].onclick=function()  "
						+ "    {" + "          window.imagelistner.openImage(imgurl,this.id);  "
						+ "    }" + "  }" + "})()");
	}

	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		@android.webkit.JavascriptInterface
		public void openImage(String img, String id) {
			// The script ends the list with a comma, and split drops trailing empty strings, so
			// "a.jpg,b.jpg," gives two entries.
			String[] imgs = img.split(",");
			ArrayList<String> imgsUrl = new ArrayList<String>();
			for (String str : imgs) {
				imgsUrl.add(str);
			}
			Intent intent = new Intent(context, XinWenImageShowActivity.class);
			intent.putStringArrayListExtra("infos", imgsUrl);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("id", id);
			startActivity(intent);
		}
	}

	public void loadUrl(String url) {
		XutilsRequestUtil.requestParamsData(url,
				new CallBackResponseContent() {
					@Override
					public void getResponseContent(String string) {
						if (string != null && string.length() > 0) {
							// Renaming "oldsrc" first keeps "oldsrc=" from being counted and
							// tagged as an extra "src=" match.
							string = string.replaceAll("oldsrc", "oldimg");
							// 统计src=出现的次数
							String temp = string;
							int index = temp.indexOf("src=");
							int times = 0;
							// Counts the occurrences, moving 9 characters past the start of each
							// match before searching again.
							while (index > -1) {
								times++;
								temp = temp.substring(index + 9);
								index = temp.indexOf("src=");
							}
							StringBuffer buffer = new StringBuffer(string);
							// 在每个src前插入id
							for (int i = 1; i <= times; i++) {
								// The buffer is scanned again for each i, so earlier insertions
								// cannot shift the match positions. The inserted text holds no
								// "src=", so the i-th match stays the i-th image.
								int count = getCharacterPosition(buffer, i);
								// The id goes one character before "src=". Example: in `<img
								// src="a">` the match is at 5, so inserting at 4 gives `<img
								// id="0"  src="a">`, which makes image i get id i-1.
								buffer.insert(count - 1, " id=\""+(i-1)+"\" ");
							}
							news = buffer.toString();
							webView.loadDataWithBaseURL(null, news,
									"text/html", "UTF-8", null);
						} else {
							ToastFactory.getToast(activity, "获取新闻详情失败")
									.show();
						}
					}

					@Override
					public void getFailContent(String string) {
						ToastFactory.getToast(activity, "获取新闻详情失败").show();
					}
				});
	}

	/**
	 * 添加收藏接口调用
	 * */
	private void addFavorite() {
		// Sends the stored user id and token with the full item JSON. A "result" of the string
		// "true" shows the custom toast, and anything else shows "收藏失败".
		String uid = SharePreferences.getUserId(activity, "userId").toString();
		String token = SharePreferences.getToken(activity, "token").toString();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("token", token);
		params.addBodyParameter("wcmjson", wcmjson.toString());
		XutilsRequestUtil.requestParamsData(params,
				"https://app.newsapp.example/uc/newsCollect/addNewsCollect.do",
				new CallBackResponseContent() {
					@Override
					public void getResponseContent(String string)
							throws Exception {
						JSONObject obj = new JSONObject(string);
						if (obj.getString("result").equals("true")) {
							getCollectToast(activity);
						} else {
							ToastFactory.getToast(activity, "收藏失败").show();
						}
					}

					@Override
					public void getFailContent(String string) {
						ToastFactory.getToast(activity, "请求失败").show();
					}
				});
	}

	/**
	 * 收藏成功Toast
	 * */
	public void getCollectToast(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.collect_done,
				null);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(v);
		toast.show();
	}

	/**
	 * 判断scrollview滑动状态，控制回到顶部按钮的显示
	 */
	private void doOnBorderListener() {
		// The bottom-border check comes first: once the content height is within scrollY plus the
		// view height, the button shows. Otherwise, below 100 it hides and above 100 it shows. At
		// exactly 100 the button keeps its current state.
		if (contentView != null
				&& contentView.getMeasuredHeight() <= scrollView.getScrollY()
						+ scrollView.getHeight()) {
			toTopBtn.setVisibility(View.VISIBLE);
		} else if (scrollView.getScrollY() < 100) {
			toTopBtn.setVisibility(View.GONE);
		} else if (scrollView.getScrollY() > 100) {
			toTopBtn.setVisibility(View.VISIBLE);
		}
	}

	private ProgressDialog getProgressBar() {
		ProgressDialog mypDialog = new ProgressDialog(activity);
		// 设置进度条风格，风格为圆形，旋转的
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog提示信息
		mypDialog.setMessage("页面加载中，请稍候..");
		mypDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回键取消
		mypDialog.setCancelable(true);
		return mypDialog;
	}

	// Changes the alpha of the whole window, which dims everything behind the font popup.
	public void setAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * 字号调节
	 */
	@SuppressWarnings("deprecation")
	public void changeFont() {
		View root = getLayoutInflater().inflate(R.layout.dialog_change_font,
				null);
		// Full display width and wrap-content height. The background drawable lets outside touches
		// close the popup.
		popupwindow = new PopupWindow(root, getWindowManager().getDefaultDisplay().getWidth(),
				WindowManager.LayoutParams.WRAP_CONTENT);
		seek = (SeekBar) root.findViewById(R.id.sk_font);
		seek.setOnSeekBarChangeListener(this);
		popupwindow.setFocusable(true);
		popupwindow.setOutsideTouchable(true);
		popupwindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
		popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				setAlpha(1f);
			}
		});
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Snaps the font bar to three bands and sets the WebView text size to match. Example: 40
		// falls in 34–66, so LARGER is set and the bar jumps to 50. A repeat call with 50 stays in
		// the same band.
		int seekProgress = seek.getProgress();
		if (seekProgress >= 0 && seekProgress <= 33) {
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			seek.setProgress(0);
		}
		if (33 < seekProgress && seekProgress <= 66) {
			webSettings.setTextSize(WebSettings.TextSize.LARGER);
			seek.setProgress(50);
		}
		if (66 < seekProgress && seekProgress <= 100) {
			webSettings.setTextSize(WebSettings.TextSize.LARGEST);
			seek.setProgress(100);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * 微信分享
	 * */
	public void onWechatFriends(View v) {
		// Shares the fields that initData filled. Before that response arrives they are still
		// null.
		mShare.initShareParams(shareTitle, shareContent, shareImag, shareUrl);
		mShare.share(0);
	}

	/**
	 * 微信朋友圈
	 * */
	public void onFriendsCircle(View v) {
		mShare.initShareParams(shareTitle, shareContent, shareImag, shareUrl);
		mShare.share(1);
	}

	/**
	 * 新浪微博分享
	 * */
	public void onSinaWeibo(View v) {
		mShare.initShareParams(shareTitle, shareContent, shareImag, shareUrl);
		mShare.share(4);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only code 1 (sent by onError) is inspected, and both of its branches take no action.
		// Every message, including code 0 from onCancel, ends by closing the share window.
		switch (msg.what) {
		case 1:
			if (msg.obj instanceof WechatClientNotExistException
					|| msg.obj instanceof QQClientNotExistException
					|| msg.obj instanceof WechatClientNotExistException) {
				// 用户没有安装QQ或微信
			} else if (msg.obj instanceof Throwable) {
				// 失败
				if (msg.obj.toString() != null
						&& msg.obj.toString().contains(
								"prevent duplicate publication")) {
				}
			}
			break;
		default:
			break;
		}
		// 关闭分享窗口
		if (mShare != null) {
			mShare.dismiss();
		}
		return false;
	}

	@Override
	public void onCancel(Platform platform, int i) {
		// Sent through UIHandler so that handleMessage runs with this activity as its callback.
		Message msg = new Message();
		msg.what = 0;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		// Carries the throwable in obj, so handleMessage can tell missing-client exceptions apart
		// from other errors.
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = i;
		msg.obj = throwable;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onResume() {
		if (mShare != null) {
			mShare.dismiss();
		}
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_btn:
			// Posted so that the scroll runs on the view's next pass. The button is hidden at
			// once, without waiting for a scroll event.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_UP);
				}
			});
			toTopBtn.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		if(player!=null){
			player.stop();
			player = null;
		}
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		// Registering the same listener with LISTEN_NONE stops call events, and the player is then
		// stopped and nulled.
		if (phoneListener != null) {
			TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			phoneListener = null;
		}
		if (player != null) {
			player.stop();
			player = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 进度条处理
	 * */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener{
    	/**
    	 * The last requested seek position, kept until the finger lifts.
    	 */
    	int progress;
    	@Override
    	public void onProgressChanged(SeekBar seekBar, int progress,
    			boolean fromUser) {
    		// Maps bar progress to the player's duration scale. Example: max 100, duration 200000,
    		// progress 25 gives 50000. The product is computed in int before the division, so
    		// progress times duration has to fit in an int.
    		this.progress = progress * player.mediaPlayer.getDuration()
    				/ seekBar.getMax();
    	}

    	@Override
    	public void onStartTrackingTouch(SeekBar seekBar) {
    	}

    	@Override
    	public void onStopTrackingTouch(SeekBar seekBar) {
    		// Seeking happens only on release, not during the drag.
    		player.mediaPlayer.seekTo(progress);
    	}
    }
    //电话监听
    private final class MyPhoneListener extends PhoneStateListener {
    	@Override
    	public void onCallStateChanged(int state, String incomingNumber) {
    		// The player is nulled on back and on destroy, and call events arriving after that are
    		// ignored here.
    		if (player == null) {
    			return;
    		}
    		switch (state) {
    		case TelephonyManager.CALL_STATE_RINGING://响铃:来电
    			player.callIsComing(); 
    			break;
    		case TelephonyManager.CALL_STATE_IDLE://挂断:无任何状态
    			player.callIsDown();
    			break;
    		}
    	}
    }

}
