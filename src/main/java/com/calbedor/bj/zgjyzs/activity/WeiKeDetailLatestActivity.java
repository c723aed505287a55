/*
 * Shows a course detail screen for the URL passed under the "url" extra. The activity fetches JSON
 * from that URL, copies its "datas" fields into a WeiKeDetailBean and then into activity fields,
 * and only then binds them to the injected views and starts a countdown that updates every second.
 * Tapping the go-to-class area posts the raw course JSON to a collection endpoint and opens a
 * dialog with two routes into WeiKeLiveActivity, each passing chatUrl with extra query parameters.
 * The countdown reads dateComing and timeComing, so it is started only from showView, after the
 * response has set them, and onDestroy removes it.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.WeiKeDetailBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.SuperDateUtils;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import org.json.JSONObject;

/**
 * @ClassName: WeiKeDetailLatestActivity
 * @Description:微课详情页
 */

public class WeiKeDetailLatestActivity extends UmengBaseActivity {
	private PopupWindow fontDialog;
	private String picurl;
	private String title;
	private String author;
	private String authorDetail;
	/**
	 * Trimmed chat address; the dialog appends parameters that begin with "&" directly to it.
	 */
	private String chatUrl;
	@ViewInject(R.id.iv_wk_pic)
	ImageView iv_wk_pic;
	@ViewInject(R.id.tv_wk_detail_title)
	TextView tv_wk_detail_title;
	@ViewInject(R.id.tv_wk_detail_author)
	TextView tv_wk_detail_author;
	@ViewInject(R.id.tv_wk_author_detail)
	TextView tv_wk_author_detail;
	@ViewInject(R.id.tv_wk_coming_time)
	TextView tv_wk_coming_time;
	@ViewInject(R.id.tv_wk_coming_date)
	TextView tv_wk_coming_date;
	@ViewInject(R.id.tv_wk_students_num)
	TextView tv_wk_students_num;
	@ViewInject(R.id.tv_wk_class_introduce)
	TextView tv_wk_class_introduce;
	@ViewInject(R.id.tv_wk_goclass)
	LinearLayout wk_goclass;
	@ViewInject(R.id.tv_wk_time_remain)
	TextView tv_wk_time_remain;
	/**
	 * Start time from the server; the countdown appends ":00" to it to build a full timestamp.
	 */
	private String timeComing;
	private String dateComing;
	private int num;
	private String introduce;
	@ViewInject(R.id.tv_wk_det_title)
	TextView tv_wk_det_title;
	private SeekBar seek;
	/**
	 * The whole "datas" object from the detail response, sent unchanged in the favorite request;
	 * null until that response has been parsed.
	 */
	private JSONObject wcmjson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weike_activity_detail);
		setNeedBackGesture(true);
		// Injection must follow setContentView so the @ViewInject fields resolve against this
		// layout; the request below fills them only later, in showView.
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		String wkUrl = getIntent().getStringExtra("url");
		// Asynchronous: the views stay empty until this callback parses the result and calls
		// showView.
		XutilsRequestUtil.requestParamsData(wkUrl, new CallBackResponseContent() {

			@SuppressLint("NewApi")
			@Override
			public void getResponseContent(String result) throws Exception {
				// getString throws JSONException if any key below is absent, and then showView at
				// the end is not reached.
				JSONObject object = new JSONObject(result);
				JSONObject object2 = object.getJSONObject("datas");
				wcmjson = object2;
				WeiKeDetailBean entity = new WeiKeDetailBean();
				entity.setDocid(object2.getString("docid"));
				entity.setTitle(object2.getString("title"));
				entity.setCid(object2.getString("cid"));
				entity.setCname(object2.getString("cname"));
				entity.setType(object2.getString("type"));
				entity.setImgUrl(object2.getString("imgurl"));
				entity.setUrl(object2.getString("url"));
				entity.setApplycount(object2.getString("applaycount"));
				entity.setDate(object2.getString("date"));
				entity.setStart(object2.getString("start"));
				entity.setEnd(object2.getString("end"));
				entity.setSpeaker(object2.getString("speaker"));
				entity.setHost(object2.getString("host"));
				entity.setCoursedesc(object2.getString("coursedesc"));
				entity.setSpeakerdesc(object2.getString("speakerdesc"));
				entity.setShareimg(object2.getString("shareimg"));
				entity.setShareLink(object2.getString("shareLink"));
				entity.setChatUrl(object2.getString("chatsurl"));

				picurl = entity.getImgUrl();
				title = StringUtil.replace(entity.getTitle());
				author = entity.getSpeaker();
				authorDetail = "  " + StringUtil.replace(entity.getSpeakerdesc());
				timeComing = entity.getStart();
				dateComing = entity.getDate();
				// A non-numeric count throws NumberFormatException here, which also stops before
				// showView.
				num = Integer.parseInt(entity.getApplycount());
				chatUrl = entity.getChatUrl().trim();
				// When the description is null or empty, introduce stays null and the intro
				// TextView shows no text.
				if (entity.getCoursedesc() != null && !entity.getCoursedesc().isEmpty()) {
					introduce = StringUtil.replace(entity.getCoursedesc());
				}
				showView();
			}

			@Override
			public void getFailContent(String result) {
				ToastFactory.getToast(activity, "请求失败").show();
			}
		});
	}

	/**
	 * 
	 * @Title: showView
	 * @Description:展示相关数据
	 */
	private void showView() {
		// 头标题
		ImageView onBack = (ImageView) findViewById(R.id.onback);
		onBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_wk_det_title.setText("微课");
		UniversalImageLoadTool.disPlay(picurl, iv_wk_pic, activity);
		tv_wk_detail_title.setText(title);
		tv_wk_detail_author.setText("主讲人 : " + author);
		tv_wk_author_detail.setText(authorDetail);
		tv_wk_coming_time.setText(timeComing);
		tv_wk_coming_date.setText(dateComing);
		tv_wk_students_num.setText(num + "人");
		tv_wk_class_introduce.setText(introduce);
		// The first tick runs one second after the views are filled; the runnable then reposts
		// itself.
		handler.postDelayed(runnable, 1000);
		wk_goclass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The favorite request runs in the background, so the dialog opens without waiting
				// for it.
				addFavorite();
				showChangeDialog();
			}
		});
	}

	private void addFavorite() {
		String uid = SharePreferences.getUserId(activity, "userId").toString();
		String token = SharePreferences.getToken(activity, "token").toString();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("token", token);
		// wcmjson is already set here, because this listener is attached from the same callback
		// that assigned it.
		params.addBodyParameter("wcmjson", wcmjson.toString());
		XutilsRequestUtil.requestParamsData(params, "https://api.example/uc/newsCollect/addNewsCollect.do",
				new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject jsonObject = new JSONObject(result);
			}

			@Override
			public void getFailContent(String result) {
				ToastFactory.getToast(activity, "请求失败").show();
			}
		});
	}

	Handler handler = new Handler();
	// Countdown to the class start, refreshed every second
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// The date and time are joined into "yyyy-MM-dd HH:mm:ss" form to match the
			// current-time string compared against it.
			String wholeTime = dateComing + " " + timeComing + ":00";
			String currentTime = SuperDateUtils.getCurrDate("yyyy-MM-dd HH:mm:ss");
			// Negative differences are clamped to 0, so after the start time the display holds at
			// all zeros; the arithmetic below treats the value as seconds.
			long remain = Math.max(0, SuperDateUtils.timeSub(currentTime, wholeTime));
			// Whole days first, then each unit takes what is left over. For example, remain 90061
			// gives 1 day, 3661 left, 1 hour, 61 left, 1 minute and 1 second, shown as "01天 01时
			// 01分 01秒".
			int day = (int) remain / 86400;
			String day1;
			// Pads single digits with a leading zero; counts of 100 or more days still print in
			// full.
			if (day >= 10) {
				day1 = day + "";
			} else {
				day1 = "0" + day;
			}
			int hour = (int) ((remain - day * 86400) / 3600);
			String hour1;
			if (hour >= 10) {
				hour1 = hour + "";
			} else {
				hour1 = "0" + hour;
			}
			int min = (int) (remain - day * 86400 - hour * 3600) / 60;
			String min1;
			if (min >= 10) {
				min1 = min + "";
			} else {
				min1 = "0" + min;
			}
			int sec = (int) ((remain - day * 86400 - hour * 3600 - min * 60));
			String sec1;
			if (sec >= 10) {
				sec1 = sec + "";
			} else {
				sec1 = "0" + sec;
			}
			tv_wk_time_remain.setText(day1 + "天 " + hour1 + "时 " + min1 + "分 " + sec1 + "秒");
			// Reschedules itself even after reaching zero; only onDestroy stops the loop.
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * Sets the whole activity window's transparency, from 0 (invisible) to 1 (opaque).
	 */
	public void setAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}



	/**
	 * 跳转目标对话框
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.CUPCAKE) private void showChangeDialog() {
		final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
		Window win = dialog.getWindow();
		// With the MATCH_PARENT width set below, this 100 px side padding keeps the dialog content
		// inset from the screen edges.
		win.getDecorView().setPadding(100, 0, 100, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		dialog.setContentView(R.layout.dialog_goto_class);
		Button bt_zj_go = (Button) dialog.findViewById(R.id.bt_zj_go);
		bt_zj_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// This button always sends fixed values for uid, openid and unionid, whatever the
				// stored login state.
				String url = "&inapp=1&uid=213&openid=1&unionid=1";
				Intent intent = new Intent(WeiKeDetailLatestActivity.this, WeiKeLiveActivity.class);
				intent.putExtra("url", chatUrl + url);
				WeiKeDetailLatestActivity.this.startActivity(intent);
			}
		});
		Button bt_wx_go = (Button) dialog.findViewById(R.id.bt_wx_go);
		bt_wx_go.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi") public void onClick(View v) {
				dialog.dismiss();
				// "NO" is the default returned when nothing is stored, so it marks a missing
				// value.
				String openid = SharePreferences.getOpenid(activity, "openid", "NO").toString();
				String unionid = SharePreferences.getUnionid(activity, "NO").toString();
				// Only when both values are missing does the user go to MainActivity with
				// userloginflag 1. If either one exists, both go into the URL, and a missing one
				// is sent as "NO".
				if (openid.equals("NO") && unionid.equals("NO")) {
					Intent intent = new Intent(WeiKeDetailLatestActivity.this, MainActivity.class);
					intent.putExtra("userloginflag", 1);
					WeiKeDetailLatestActivity.this.startActivity(intent);
				} else {
					String url = "&inapp=1&uid=213&openid=" + openid + "&unionid=" + unionid;
					Intent intent = new Intent(WeiKeDetailLatestActivity.this, WeiKeLiveActivity.class);
					intent.putExtra("url", chatUrl + url);
					WeiKeDetailLatestActivity.this.startActivity(intent);
				}
			}
		});
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Removes the pending tick so the runnable stops updating a view after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applies the slide-out animation after super.onBackPressed has finished the activity.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
