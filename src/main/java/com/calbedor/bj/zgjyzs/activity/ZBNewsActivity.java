/*
 * Shows one live or recorded video item. onCreate binds the views and calls initData, which
 * fetches the item JSON from the intent's url, fills mBean and the static share fields, then
 * builds the screen in setViewData and registers the item with the news service in JudgmentBrowse.
 * JudgmentBrowse, or addNews when the item is not registered yet, supplies the nid and re-reads
 * the token. The favorite and praise status queries, the toggles and the setWrite report all send
 * that nid and token. compareDate on the start and end times chooses live playback, replay of the
 * recording, or a preview with no player, and the lifecycle callbacks pause, background, resume
 * and release the QkVideoView.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.lidroid.xutils.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.cydarex.playsdk.QkMediaPlayer;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.ZhiBoDetailBean;
import com.calbedor.bj.zgjyzs.fragment.ZBSpeakerFragment;
import com.calbedor.bj.zgjyzs.fragment.ZBVideoInfoFragment;
import com.calbedor.bj.zgjyzs.qk_player.MyMediaController;
import com.calbedor.bj.zgjyzs.qk_player.QkVideoView;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.ScreenUtil;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ShareUtils;
import com.calbedor.bj.zgjyzs.utils.ToastEmail;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.Utils;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.SharePopupWindow;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class ZBNewsActivity extends UmengBaseActivity implements PlatformActionListener, Handler.Callback, View.OnClickListener,
		MyMediaController.onQkFullScreenClickListener {

	public static final int CURRENT_STATE_PLAYING = 0x2;
	public static final int CURRENT_STATE_PAUSE = 0x5;
	@Bind(R.id.thumb)
	ImageView thumb;
	@Bind(R.id.start)
	ImageView start;
	@Bind(R.id.mback)
	ImageView mback;
	@Bind(R.id.zb_title)
	TextView zbTitle;
	@Bind(R.id.zb_icon_share)
	ImageView zbIconShare;
	@Bind(R.id.ly_title_bar)
	RelativeLayout lyTitleBar;
	@Bind(R.id.zb_counts)
	TextView zbCounts;
	@Bind(R.id.video_container)
	RelativeLayout videoContainer;
	@Bind(R.id.zb_sc_image)
	ImageView zbScImage;
	@Bind(R.id.zb_dz_nums)
	TextView zbDzNums;
	@Bind(R.id.zb_dz_image)
	ImageView zbDzImage;
	@Bind(R.id.iv_hudong)
	ImageView ivHudong;
	@Bind(R.id.tv_zhibopinglun)
	TextView tvZhibopinglun;
	@Bind(R.id.tv_pinglun_num)
	TextView tvPinglunNum;
	@Bind(R.id.rl_layout)
	RelativeLayout rlLayout;
	@Bind(R.id.ll_zhibopinglun)
	LinearLayout llZhibopinglun;
	@Bind(R.id.tv_zhibojianjie)
	TextView tvZhibojianjie;
	@Bind(R.id.ll_zhibojianjie)
	LinearLayout llZhibojianjie;
	@Bind(R.id.zb_rt_zb)
	RadioButton zbRtZb;
	@Bind(R.id.zb_rt_summary)
	RadioButton zbRtSummary;
	@Bind(R.id.rg_zb)
	RadioGroup rgZb;
	@Bind(R.id.fl_zb)
	FrameLayout flZb;
	@Bind(R.id.relate_news_detail_layout)
	LinearLayout relateNewsDetailLayout;
	@Bind(R.id.image_gif)
	ImageView imageGif;
	@Bind(R.id.video_loading)
	RelativeLayout videoLoading;
	@Bind(R.id.net_start)
	ImageView netStart;
	@Bind(R.id.net_error)
	RelativeLayout netError;
	SensorManager sensorManager;
	private ZBSpeakerFragment zbSpeakerFragment;
	private ZBVideoInfoFragment zbVideoInfoFragment;
	private SharePopupWindow mShare;

	/**
	 * Static, so it is shared by every instance of this activity and can be read from other
	 * classes. initData replaces it each time an instance is created, so opening a second instance
	 * overwrites the first one's data.
	 */
	public static ZhiBoDetailBean mBean;
	/**
	 * Sent as the "type" body parameter when addNews registers the item.
	 */
	private String type = "1141";

	private String uid;
	/**
	 * Server-side news id. It is empty until JudgmentBrowse or addNews gets a successful reply,
	 * and every favorite, praise and setWrite request sends it.
	 */
	public static String nid;
	public static String shareTitle;
	public static String shareImag;
	public static String shareUrl;
	public static String docid;
	/**
	 * Set just before the activity finishes through the back key, so onStop pauses playback
	 * instead of sending it to the background.
	 */
	private boolean mBackPressed;
	/**
	 * Empty means no logged-in user. The favorite and praise handlers and both status queries
	 * check for the empty value, and onResume, JudgmentBrowse and addNews re-read it from
	 * SharePreferences.
	 */
	private String token = "";
	private String url;
	private String cname;
	private String cid;


	private QkVideoView zhiboVideo;

	private MyMediaController qkMediaController;


	/**
	 * Used only for message 0, which onConfigurationChanged posts 500 ms after an orientation
	 * change. It hides the title bar, sets its width to the current screen width, shows it again
	 * and then shows the media controller, so the bar and controls are laid out for the new
	 * orientation.
	 */
	private Handler mControlHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					lyTitleBar.setVisibility(View.GONE);
					ViewGroup.LayoutParams lyTitleBarLayoutParams = lyTitleBar.getLayoutParams();
					lyTitleBarLayoutParams.width = ScreenUtil.getScreenWidth(ZBNewsActivity.this);
					lyTitleBar.setLayoutParams(lyTitleBarLayoutParams);
					lyTitleBar.setVisibility(View.VISIBLE);
					zhiboVideo.getMediaController().show();
					break;
			}
		}
	};
	/**
	 * Favorite state as "0" (not collected) or "1" (collected). The favorite button reads it to
	 * choose between addFavorite and cancelFavorite, and only successful replies change it.
	 */
	private String status = "0";
	/**
	 * Praise state as "0" or "1", kept the same way as status and read by the praise button to
	 * choose between goToPraise and cancelPraise.
	 */
	private String isPraise = "0";
	private boolean isLoadNative = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zb_detail_activity);
		// Must follow setContentView, because the binder looks the views up in the inflated
		// layout. Every use of a @Bind field below depends on it.
		ButterKnife.bind(this);
		setNeedBackGesture(false);
		lyTitleBar.setVisibility(View.VISIBLE);
		llZhibopinglun.setOnClickListener(this);
		llZhibojianjie.setOnClickListener(this);
		// Initialises the share SDK before the share popup built in setViewData is used.
		ShareSDK.initSDK(this);
		uid = (String) SharePreferences.getUserId(this, "");
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Used both as the request URL for the item JSON in initData and as the news url that
		// addNews registers.
		url = getIntent().getStringExtra("url");
		mback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The request is asynchronous, so the click listeners below are registered before mBean is
		// filled or nid and token are known.
		initData();
		zbScImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing for a logged-out user. The status value chooses the request: with
				// "0" a tap adds the favorite, and with any other value it removes it.
				if (mBean != null && !token.equals("")) {
					if (status.equals("0")) {
						addFavorite();
					} else {
						cancelFavorite();
					}
				}

			}
		});

		zbDzImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the favorite button, there is no mBean check here. nid is the static
				// value from the last successful registration.
				if (!token.equals("")) {
					if (isPraise.equals("0")) {
						goToPraise(nid);
					} else {
						cancelPraise(nid);
					}
				}
			}
		});
		zbIconShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the static share fields and the abstract that initData filled from the
				// server reply.
				ShareUtils.toShare(shareTitle,mBean.getAbs(), shareImag, shareUrl, R.layout.zb_detail_activity, R.id.relate_news_detail_layout, activity);
			}
		});
	}

	/**
	 * Creates a fresh mBean before the request, so mBean is non-null but its fields stay unset
	 * until the reply arrives. If the request fails, nothing is shown and JudgmentBrowse never
	 * runs.
	 */
	private void initData() {
		mBean = new ZhiBoDetailBean();
		XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject obj = new JSONObject(result);
				// getString followed by parsing accepts "datas" either as a nested object or as a
				// JSON string. Each getString below throws if its key is missing, which stops the
				// handler before setViewData and JudgmentBrowse.
				JSONObject object = new JSONObject(obj.getString("datas"));
				mBean.setDocid(object.getString("docid"));
				docid = object.getString("docid");
				mBean.setTitle(object.getString("title"));
				mBean.setCid(object.getString("cid"));
				mBean.setCname(object.getString("cname"));
				mBean.setSource(object.getString("source"));
				mBean.setFollowcount(object.getString("followcount"));
				mBean.setSupportcount(object.getString("supportcount"));
				mBean.setStarttime(object.getString("starttime"));
				mBean.setEndtime(object.getString("endtime"));
				mBean.setArticletype(object.getString("articletype"));
				mBean.setListtimgtype(object.getString("listimgtype"));
				mBean.setVideocoverimg(object.getString("videocoverimg"));
				mBean.setLiveurl(object.getString("liveurl"));
				mBean.setRecorderurl(object.getString("recorderurl"));
				mBean.setType(object.getString("type"));
				mBean.setShareLink(object.getString("shareLink"));
				mBean.setShareimg(object.getString("shareimg"));
				mBean.setVideoinfo(object.getString("videoinfo"));
				mBean.setAbs(object.getString("abs"));
				mBean.setSpeakerinfo(object.getString("speakerinfo"));
				// The static share fields are copied from the same reply so that the share button
				// and addNews can use them.
				shareTitle = object.getString("title");
				shareImag = object.getString("videocoverimg");
				shareUrl = object.getString("shareLink");
				cname = object.getString("cname");
				cid = object.getString("cid");
				// setViewData runs first so the screen is built even if the registration lookup
				// fails. JudgmentBrowse needs the docid stored just above.
				setViewData();
				JudgmentBrowse();
			}

			@Override
			public void getFailContent(String result) {
			}
		});

	}

	//改变评论条数
	public void setCommentNum(String commentNum) {
		tvPinglunNum.setText(commentNum);

	}


	//判断是否添加本新闻
	private void JudgmentBrowse() {
		// Asks the server whether this docid is already registered. "success" yields an existing
		// nid, "fail" triggers addNews, and any other code leaves nid unset, so the favorite and
		// praise requests send no usable id.
		RequestParams params = new RequestParams();
		params.addBodyParameter("wcmnid", docid);
		XutilsRequestUtil.requestParamsData(params, "http://app.host.example/uc/news/getNewId.do", new CallBackResponseContent() {


			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject obj = new JSONObject(result);
				// The code is matched case-insensitively here and in addNews, but the favorite and
				// praise handlers below require exactly "success".
				if ("success".equalsIgnoreCase(obj.getString("code"))) {
					JSONObject object = new JSONObject(obj.getString("data"));

					// The token is re-read here because the login may have changed since onResume,
					// and the status queries called next skip their request when it is empty.
					token = (String) SharePreferences.getToken(ZBNewsActivity.this, "");
					nid = object.getString("nid");
					/**
					 * 获取是否收藏和点赞状态
					 */
					getCollectStatus();
					getPraiseStatus();
					// setWrite reports the visit with source "2", both here and after addNews.
					String source = "2";
					setWrite(token, docid, nid, source);
				}
				//未被添加，则添加此条新闻
				if ("fail".equalsIgnoreCase(obj.getString("code"))) {
					// The source label is the fixed prefix joined to the item's column name by a
					// comma, for example a column "X" gives "中教之声,X".
					String source = "中教之声," + cname;
					addNews(docid, shareTitle, shareImag, url, source, cid);
				}
			}

			@Override
			public void getFailContent(String result) {

			}
		});
	}

	/**
	 * Reports the item to the write endpoint with the token, docid, nid and source. Both reply
	 * callbacks are empty, so the result has no effect on the screen.
	 */
	private void setWrite(String token, String docid, String nid, String source) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("docid", docid);
		params.addBodyParameter("nid", nid);
		params.addBodyParameter("source", source);
		XutilsRequestUtil.requestParamsData(params, "https://app.host.example/uc/news/write.do", new CallBackResponseContent() {

			@Override
			public void getResponseContent(String result) throws Exception {
			}

			@Override
			public void getFailContent(String result) {

			}
		});
	}


	//添加新闻
	private void addNews(String docid, String shareTitle, String shareImag, String url, String source, String cid) {
		// Registers the item using the fields from initData and this activity's type. On success
		// it continues exactly as JudgmentBrowse does for an existing item.
		RequestParams params = new RequestParams();
		params.addBodyParameter("wcmnid", docid);
		params.addBodyParameter("title", shareTitle);
		params.addBodyParameter("picture", shareImag);
		params.addBodyParameter("url", url);
		params.addBodyParameter("source", source);
		params.addBodyParameter("columnId", cid);
		params.addBodyParameter("type", type);
		XutilsRequestUtil.requestParamsData(params, "http://app.host.example/uc/news/addNew.do", new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject obj = new JSONObject(result);
				if ("success".equalsIgnoreCase(obj.getString("code"))) {
					token = (String) SharePreferences.getToken(ZBNewsActivity.this, "");

					// Unlike getNewId.do, this reply carries the new nid directly in "data" and
					// not inside a nested object.
					nid = obj.getString("data");
					getCollectStatus();
					getPraiseStatus();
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
	 * 增加收藏
	 */
	private void addFavorite() {
		// On "success" it shows the collected toast and icon and sets status to "1". Any other
		// code changes nothing, and a failed request shows a generic error toast.
		RequestParams params = new RequestParams();
		params.addBodyParameter("nid", nid);
		params.addBodyParameter("token", token);
		XutilsRequestUtil.requestParamsData(params, "https://app.host.example/uc/newsCollect/addNewsCollect.do", new CallBackResponseContent() {

			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject obj = new JSONObject(result);
				if ("success".equals(obj.getString("code"))) {
					ToastEmail.getToastEmail().toastShow(activity, null, R.drawable.shoucang_ok);
					zbScImage.setBackgroundResource(R.drawable.zb_sc_true);
					status = "1";

				}
			}

			@Override
			public void getFailContent(String result) {
				ToastFactory.getToast(activity, "请求失败").show();
			}
		});

	}


	/**
	 * 取消收藏
	 */

	private void cancelFavorite() {
		// Mirrors addFavorite, posting to the delete endpoint and resetting the icon and status to
		// "0" on success.
		RequestParams params = new RequestParams();
		params.addBodyParameter("nid", nid);
		params.addBodyParameter("token", token);
		XutilsRequestUtil.requestParamsData(params, "https://app.host.example/uc/newsCollect/delNewsCollect.do", new CallBackResponseContent() {

			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject obj = new JSONObject(result);
				if ("success".equals(obj.getString("code"))) {
					ToastEmail.getToastEmail().toastShow(activity, null, R.drawable.shoucang_no);
					zbScImage.setBackgroundResource(R.drawable.zb_sc_false);
					status = "0";
				}
			}

			@Override
			public void getFailContent(String result) {
				ToastFactory.getToast(activity, "请求失败").show();
			}
		});
	}


	/**
	 * 点赞
	 */
	private void goToPraise(String nid) {
		// The server's "msg" is toasted whatever the code is, but the icon and isPraise change
		// only on "success".
		RequestParams params = new RequestParams();
		params.addBodyParameter("nid", nid);
		params.addBodyParameter("token", token);
		params.addBodyParameter("praisetype", "0");
		XutilsRequestUtil.requestParamsData(params, "https://app.host.example/uc/news/praiseNew.do", new CallBackResponseContent() {

			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject obj = new JSONObject(result);

				Toast.makeText(activity, obj.getString("msg"), Toast.LENGTH_SHORT).show();
				if ("success".equals(obj.getString("code"))) {
					zbDzImage.setBackgroundResource(R.drawable.zb_dz_true);
					isPraise = "1";
				}
			}

			@Override
			public void getFailContent(String result) {

			}
		});
	}

	/**
	 * 取消点赞
	 */
	private void cancelPraise(String nid) {
		// Mirrors goToPraise against the cancel endpoint, setting isPraise back to "0" on success.
		RequestParams params = new RequestParams();
		params.addBodyParameter("nid", nid);
		params.addBodyParameter("token", token);
		params.addBodyParameter("praisetype", "0");
		XutilsRequestUtil.requestParamsData(params, "https://app.host.example/uc/news/praiseCleNew.do", new CallBackResponseContent() {

			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject obj = new JSONObject(result);

				Toast.makeText(activity, obj.getString("msg"), Toast.LENGTH_SHORT).show();
				if ("success".equals(obj.getString("code"))) {
					zbDzImage.setBackgroundResource(R.drawable.zb_dz_fasle);
					isPraise = "0";
				}
			}

			@Override
			public void getFailContent(String result) {

			}
		});
	}

	/**
	 * 获取点赞状态
	 */
	private void getPraiseStatus() {
		// An empty token skips the request and shows the unpraised icon. Otherwise any reply
		// code other than "success" counts as not praised.
		if (token.equals("")) {
			zbDzImage.setImageResource(R.drawable.zb_dz_fasle);
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("token", token);
			params.addBodyParameter("nid", nid);
			XutilsRequestUtil.requestParamsData(params, "https://app.host.example/uc/news/ifPraiseNew.do", new CallBackResponseContent() {

				@Override
				public void getResponseContent(String result) throws Exception {
					JSONObject obj = new JSONObject(result);
					if ("success".equals(obj.getString("code"))) {
						zbDzImage.setBackgroundResource(R.drawable.zb_dz_true);
						isPraise = "1";
					} else {
						zbDzImage.setBackgroundResource(R.drawable.zb_dz_fasle);
						isPraise = "0";
					}
				}

				@Override
				public void getFailContent(String result) {

				}
			});

		}
	}

	/**
	 * 获取点赞数
	 */
	private void getPraiseNum() {
		// Both reply callbacks are empty, so calling this only sends the request and updates
		// nothing.
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("nid", nid);
		XutilsRequestUtil.requestParamsData(params, "https://app.host.example/uc/news/getNewsPraise.do", new CallBackResponseContent() {

			@Override
			public void getResponseContent(String result) throws Exception {
			}

			@Override
			public void getFailContent(String result) {

			}
		});
	}

	/**
	 * 获取收藏状态
	 */
	private void getCollectStatus() {
		// An empty token skips the request and shows the uncollected icon. Otherwise any code
		// other than "success" counts as not collected.
		if (token.equals("")) {
			zbScImage.setImageResource(R.drawable.zb_sc_false);
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("token", token);
			params.addBodyParameter("nid", nid);
			XutilsRequestUtil.requestParamsData(params, "https://app.host.example/uc/news/ifCollect.do", new CallBackResponseContent() {

				@Override
				public void getResponseContent(String result) throws Exception {
					JSONObject obj = new JSONObject(result);
					if ("success".equals(obj.getString("code"))) {
						zbScImage.setBackgroundResource(R.drawable.zb_sc_true);
						status = "1";
					} else {
						zbScImage.setBackgroundResource(R.drawable.zb_sc_false);
						status = "0";
					}
				}

				@Override
				public void getFailContent(String result) {

				}
			});
		}
	}

	/**
	 * Runs on the reply to initData, once mBean is filled. It creates the share popup with this
	 * activity as its listener, shows the speaker tab, and then uses compareDate to choose among
	 * the live, replay and preview layouts.
	 */
	private void setViewData() {
		mShare = new SharePopupWindow(activity);
		mShare.setPlatformActionListener(this);
		initRadioGroup();
		//设置标题
		zbTitle.setText(mBean.getTitle());
		//设置观看人数 获得开始时间
		if (compareDate(mBean.getStarttime(), mBean.getEndtime()).equals("正在直播")) {
			initVideoView(mBean.getLiveurl(), "正在直播");
			// For a live item, an empty or missing followcount falls back to the fixed "365人参与"
			// text.
			if (mBean.getFollowcount() == null || mBean.getFollowcount().isEmpty()) {
				zbCounts.setText("365人参与");
			} else {
				zbCounts.setText(mBean.getFollowcount() + "人参与");
			}

		} else if (compareDate(mBean.getStarttime(), mBean.getEndtime()).equals("回看")) {
			// For a replay, the counter shows the programme length. For example, 10:00:00 to
			// 11:05:09 is shown as "1:05:09".
			zbCounts.setText(getTimeDifference(mBean.getStarttime(), mBean.getEndtime()));
			initVideoView(mBean.getRecorderurl(), "回看");
		} else {
			// Covers both the "直播预告" case and the "other" result from unparseable times. No player
			// is created here, so zhiboVideo stays null and the start button only shows a toast
			// image.
			zbCounts.setText(mBean.getStarttime());
			start.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToastEmail.getToastEmail().toastShow(activity, null, R.drawable.zhibo_yugao_toast);
				}
			});
		}
		//视频封面图
		if (mBean.getVideocoverimg() != null && !mBean.getVideocoverimg().isEmpty()) {
			// The cover image comes from the server when present. Otherwise a placeholder
			// background is set.
			UniversalImageLoadTool.disPlay(mBean.getVideocoverimg(), thumb, getBaseContext());
		} else {
			thumb.setBackgroundResource(R.drawable.no_image_icon);
		}


		zbRtZb.setChecked(true);
		zbRtSummary.setChecked(false);


	}

	private void initVideoView(String videoUrl, String liveType) {
		// A blank URL creates no player, so zhiboVideo stays null and every lifecycle and
		// orientation handler skips it.
		if (videoUrl.trim().length() != 0) {
			zhiboVideo = (QkVideoView) findViewById(R.id.zhibo_video);
			String videoType = "null";
			// The stream type comes from the URL prefix. "rtmp", or "http"/"https" containing
			// ".flv", counts as "live", and any other "http" URL counts as "record".
			if (!videoUrl.startsWith("http") && !videoUrl.startsWith("rtmp")) {
				// An unknown prefix only shows a toast. Setup continues with the type left as
				// "null", which takes the non-live branch below.
				Toast.makeText(this, "请检查地址", Toast.LENGTH_LONG).show();
			} else if (videoUrl.startsWith("rtmp")) {
				videoType = "live";
			} else if (videoUrl.startsWith("http") && videoUrl.contains(".flv")) {
				videoType = "live";
			} else {
				videoType = "record";
			}
			// The native player library is loaded and its profile begun here. onDestroy ends the
			// profile, but only when zhiboVideo was created.
			QkMediaPlayer.loadLibrariesOnce(null);
			QkMediaPlayer.native_profileBegin("libqkplayer.so");
			isLoadNative = true;
			qkMediaController = new MyMediaController(ZBNewsActivity.this);

			//播放直播时不让其设置全屏
			if(!videoType.equals("live")){
				// Only non-live streams get the controller and full-screen listener. A live stream
				// therefore has no media controller, which onConfigurationChanged relies on to
				// leave its layout alone.
				qkMediaController.setOnQkFullScreenClickListener(ZBNewsActivity.this);
				zhiboVideo.setMediaController(qkMediaController);
				qkMediaController.setOnQkControlBarVisibilityChangeListener(new MyMediaController.onQkControlBarVisibilityChangeListener() {
					@Override
					public void onControlBarVisibilityChange(boolean visibility) {
						if (visibility) {
							lyTitleBar.setVisibility(View.VISIBLE);
						} else {
							lyTitleBar.setVisibility(View.GONE);
						}
					}
				});
			}


			// A playback error hides the loading panel and shows the network-error panel.
			zhiboVideo.setOnQKVideoErrorListener(new QkVideoView.onQKVideoErrorListener() {
				@Override
				public void onQKVideoError() {
					videoLoading.setVisibility(View.GONE);
					netError.setVisibility(View.VISIBLE);
				}
			});


			// Once the stream is prepared, both overlay panels are hidden and the video view is
			// shown.
			zhiboVideo.setOnQKVideoPreparedListener(new QkVideoView.onQKVideoPreparedListener() {
				@Override
				public void onQKVideoPrepared() {
					videoLoading.setVisibility(View.GONE);
					netError.setVisibility(View.GONE);
					zhiboVideo.setVisibility(View.VISIBLE);
				}
			});
			zhiboVideo.setVideoType(videoType);
			zhiboVideo.setVideoPath(videoUrl);
			start.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Playback starts only on a tap of the start button. The seek bar is enabled
					// only for "回看", and both the button and the cover image are hidden after
					// starting.
					zhiboVideo.start();
					zhiboVideo.setConTimer();

					if ("回看".equals(liveType)) {
						qkMediaController.setSeekbarSeekable(true);
					} else if ("正在直播".equals(liveType)) {
						qkMediaController.setSeekbarSeekable(false);
					}
					start.setVisibility(View.GONE);
					thumb.setVisibility(View.GONE);
				}
			});
		}
	}


	private void initRadioGroup() {
		// Creates the speaker fragment once, passing two mBean fields as arguments. The onClick
		// handler reuses the same instance.
		if (zbSpeakerFragment == null) {
			if (mBean != null) {
				zbSpeakerFragment = new ZBSpeakerFragment();
				Bundle zkBundle = new Bundle();
				zkBundle.putString("listtimgtype", mBean.getListtimgtype());
				zkBundle.putString("articletype", mBean.getArticletype());
				zbSpeakerFragment.setArguments(zkBundle);
			}
		}

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_zb, zbSpeakerFragment).commit();
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void recreate() {
		super.recreate();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the token on every return to the screen, so a login made elsewhere enables the
		// favorite and praise buttons.
		token = SharePreferences.getToken(activity, "").toString();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onDestroy() {
		// zhiboVideo stays null for previews and blank URLs, so this teardown and the other lifecycle
		// calls are skipped for them. The player is stopped and released before the native profile
		// ends, and super runs last.
		if (zhiboVideo != null) {
			zhiboVideo.stopPlayback();
			zhiboVideo.release(true);
			zhiboVideo.stopBackgroundPlay();
			qkMediaController.hide();
			QkMediaPlayer.native_profileEnd();
			zhiboVideo.removeConTimer();
		}
		super.onDestroy();

	}

	//回到应用程序时候自动播放视频
	@Override
	protected void onRestart() {
		super.onRestart();
		// Resumes the player when the user comes back after onStop.
		if (zhiboVideo != null) {
			zhiboVideo.resume();
		}
	}

	//离开界面时转入后台播放或暂停
	@Override
	protected void onStop() {
		super.onStop();
		if (zhiboVideo != null) {
			// If the user left by any means other than back and the player allows background play,
			// playback continues in the background. Otherwise the timer is removed and the video
			// is paused.
			if (!mBackPressed && zhiboVideo.isBackgroundPlayEnabled()) {
				zhiboVideo.enterBackground();
			} else {
				zhiboVideo.removeConTimer();
				zhiboVideo.pause();
			}

		}
	}

	//横屏时先切回竖屏，否则退出
	@Override
	public void onBackPressed() {
		// In landscape, back only rotates to portrait and the activity stays open.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			// The flag is set before super so that the onStop triggered by finishing sees it and
			// pauses playback.
			mBackPressed = true;
			super.onBackPressed();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public String compareDate(String s, String e) {
		// Compares the current time with two "yyyy-MM-dd HH:mm:ss" strings. If either fails to
		// parse, the exception is printed and "other" is returned.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();// 获取当前时间
		try {
			Date begin = df.parse(s);
			Date end = df.parse(e);
			//当前时间在开始时间和结束时间之间，是直播
			if (date.getTime() >= begin.getTime()
					&& end.getTime() >= date.getTime()) {
				// Both ends are inclusive, so the exact start and end instants count as live.
				return "正在直播";

				//当前时间在开始时间前，是预告
			} else if (date.getTime() < begin.getTime()) {
				return "直播预告";
			}//当前时间大于结束时间，是回看
			else if (date.getTime() > end.getTime()) {
				return "回看";
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// Reached only when parsing fails, because the three branches above cover every possible
		// time once both dates parse.
		return "other";
	}


	/**
	 * Formats end minus start as h:mm:ss, dropping leading zero parts. For example, 309 s gives
	 * "5:09" and 9 s gives "9". A parse failure returns an empty string.
	 */
	public String getTimeDifference(String s, String e) {// 时间, yyyy-MM-dd HH:mm:ss 格式
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date begin = df.parse(s);
			Date end = df.parse(e);
			long between = (end.getTime() - begin.getTime()) / 1000;// 除以1000是为了转换成秒

			// Whole days are discarded by the modulo, so 25 hours gives an hour value of 1.
			long hour = between % (24 * 3600) / 3600;
			long minute = between % 3600 / 60;
			long second = between % 60;
			StringBuffer time = new StringBuffer();
			if (hour != 0) {
				time.append(hour + ":");
			}
			if (time.length() != 0) {
				time.append(String.format("%02d:", minute));
			} else if (minute != 0) {
				time.append(String.format("%d:", minute));
			}
			if (time.length() != 0) {
				time.append(String.format("%02d", second));
			} else {
				time.append(second);
			}
			return time.toString();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return "";
	}


	@Override
	public boolean handleMessage(Message msg) {
		// Receives the messages that onError (what 1) and onCancel (what 0) post through
		// UIHandler. Whichever branch matches, the share popup is dismissed, and returning false
		// reports the message as unhandled.
		switch (msg.what) {
			case 1: {
				if (msg.obj instanceof WechatClientNotExistException
						|| msg.obj instanceof QQClientNotExistException
						|| msg.obj instanceof WechatClientNotExistException) {

				} else if (!(msg.obj instanceof Throwable)
						|| msg.obj.toString() == null) {

				} else if (msg.obj.toString().contains(
						"prevent duplicate publication")) {
				}
			}
			break;
		}
		if (mShare != null) {
			mShare.dismiss();
		}
		return false;
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Posted with what 0, which handleMessage uses only to dismiss the share popup.
		Message msg = new Message();
		msg.what = 0;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		// Forwards the error code and Throwable to handleMessage on the UI thread.
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = arg1;
		msg.obj = arg2;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onClick(View v) {
		// Switches the tab colours and swaps the matching fragment into fl_zb. Each fragment is
		// created lazily once and reused on later taps.
		switch (v.getId()) {
			case R.id.ll_zhibopinglun:
				tvZhibopinglun.setTextColor(getResources().getColor(R.color.zb_font_color));
				tvZhibojianjie.setTextColor(getResources().getColor(R.color.text_color));
				if (zbSpeakerFragment == null) {
					if (mBean != null) {
						zbSpeakerFragment = new ZBSpeakerFragment();
						Bundle zkBundle = new Bundle();
						zkBundle.putString("listtimgtype", mBean.getListtimgtype());
						zkBundle.putString("articletype", mBean.getArticletype());
						zbSpeakerFragment.setArguments(zkBundle);
					}
				}

				getSupportFragmentManager().beginTransaction()
						.replace(R.id.fl_zb, zbSpeakerFragment).commit();

				break;
			case R.id.ll_zhibojianjie:
				tvZhibojianjie.setTextColor(getResources().getColor(R.color.zb_font_color));
				tvZhibopinglun.setTextColor(getResources().getColor(R.color.text_color));
				if (zbVideoInfoFragment == null) {
					zbVideoInfoFragment = new ZBVideoInfoFragment();
				}
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.fl_zb, zbVideoInfoFragment).commit();
				break;
		}
	}

	@Override
	public void onQkFullScreenClick() {
		// Toggles the requested orientation. It is registered only for non-live streams, and the
		// resize itself happens in onConfigurationChanged.
		int currentOrientation = getResources().getConfiguration().orientation;
		if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			//现在是横屏，切换为竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			//现在是竖屏，切换为全屏(横屏)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * This runs only when the activity handles orientation changes itself; otherwise Android
	 * recreates it. Landscape makes the video container fill the screen, and portrait restores its
	 * 200 dp height. A live video has no media controller and keeps its layout.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (zhiboVideo != null && zhiboVideo.getMediaController() != null) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				zhiboVideo.getMediaController().setFullScreenImage(R.drawable.shrink_video);
				//为videocontainer设置layoutParams
				ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();

				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				videoContainer.setLayoutParams(layoutParams);
				zhiboVideo.getMediaController().hide();
				// The delayed message runs the relayout in mControlHandler after the new
				// orientation has settled.
				mControlHandler.sendEmptyMessageDelayed(0, 500);
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				zhiboVideo.getMediaController().setFullScreenImage(R.drawable.enlarge_video);
				//为videocontainer设置layoutParams
				ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();

				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = Utils.dp2px(200, this);
				videoContainer.setLayoutParams(layoutParams);
				zhiboVideo.getMediaController().hide();
				mControlHandler.sendEmptyMessageDelayed(0, 500);
			}
		}
	}

}
