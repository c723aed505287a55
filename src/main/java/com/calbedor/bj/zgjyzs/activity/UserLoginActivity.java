/*
 * Runs the login screen for two sign-in paths: account and password posted to the server, or QQ,
 * WeChat and Sina Weibo through ShareSDK. The password path checks input in onLoginClick, posts
 * it, and copies the JSON reply into the shared LoginData. It then records the account in a
 * comma-joined history string and hands off to processDataPhone, which stores the profile and
 * finishes the screen. The third-party path goes authorize, onComplete, loginThirdParty,
 * processDataWeiXin, then a MSG_LOGIN message whose handleMessage case stores the session and
 * finishes. The static progress dialog pd is created by the third-party click handlers and
 * dismissed by every later step of that path.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.LoginBean;
import com.calbedor.bj.zgjyzs.bean.LoginData;
import com.calbedor.bj.zgjyzs.bean.User;
import com.calbedor.bj.zgjyzs.dao.UserDB;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.CySDKUtil;
import com.calbedor.bj.zgjyzs.utils.NetUtil;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.utils.Utils;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.wigdet.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, ShareSDK platform listener and UIHandler callback, so results
 * from all three sources come back to this one instance.
 */
public class UserLoginActivity extends UmengBaseActivity implements
		View.OnClickListener, PlatformActionListener, Handler.Callback {
	/**
	 * Message codes passed through UIHandler to handleMessage; only MSG_LOGIN, MSG_AUTH_CANCEL and
	 * MSG_AUTH_ERROR are sent from this class.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	private static final int MSG_AUTH_COMPLETE2 = 6;
	private ClearEditText mUserName;
	private ClearEditText mPassword;
	private TextView mFindPsw;
	private Button mLogin;
	private TextView mRegNow;
	private ImageView m_back;
	/**
	 * Static and shared by the third-party path: it is set in onQqLoginClick, onWeixinLoginClick
	 * or onXinlangLoginClick and read without a null check in later callbacks, so one of those
	 * must run first.
	 */
	private static ProgressDialog pd;

	/**
	 * Filled field by field on each successful password login, then passed to processDataPhone;
	 * the same object is reused across attempts.
	 */
	LoginData data = new LoginData();
	/**
	 * Created lazily on the first valid password login and reused after that.
	 */
	ProgressDialog dialog = null;
	/**
	 * Passed to the register screen as the "isLogin" extra and never changed here.
	 */
	private boolean isLoginEnter = true;
	private boolean isPhone = false;
	private boolean isEmail = false;

	boolean pwdIsVisible = false;
	private ImageView iv_pwd_visible;
	private ImageView iv_show_recent_account;
	/**
	 * Tracks whether the history drop-down is open and drives the arrow icon; it flips on every
	 * tap of that icon.
	 */
	private boolean isShowRecentAccount = false;
	private RecentAccountAdapter recentAccountAdapter;
	private LinearLayout ll_input_account;
	/**
	 * Built once by showRecentAccountList when history exists, then shown and hidden again on
	 * later taps.
	 */
	private PopupWindow popupWindow;//历史账号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_login);
		// Static handle to the running screen so other code can reach it.
		instance = this;
		// ShareSDK is initialised here because the later getPlatform calls need it.
		ShareSDK.initSDK(this);
		mUserName = (ClearEditText) findViewById(R.id.et_username);
		mPassword = (ClearEditText) findViewById(R.id.et_psw);
		mLogin = (Button) findViewById(R.id.btn_login);
		mFindPsw = (TextView) findViewById(R.id.btn_find_psw);
		mRegNow = (TextView) findViewById(R.id.btn_register);
		ll_input_account = (LinearLayout) findViewById(R.id.ll_input_account);
		
		
		// The span indices 5 to 9 cover the last four of the nine characters, so only the register
		// part is coloured and underlined.
		SpannableString spannableString = new SpannableString("没有账号，立即注册");
		spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3169b3")), 5, 9,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableString.setSpan(new UnderlineSpan(), 5, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		mRegNow.setText(spannableString);

		m_back = (ImageView) findViewById(R.id.main_title_back);
		mUserName.clearFocus();
		mPassword.clearFocus();
		mLogin.setOnClickListener(this);
		mFindPsw.setOnClickListener(this);
		mRegNow.setOnClickListener(this);
		m_back.setOnClickListener(this);
		iv_pwd_visible = (ImageView) findViewById(R.id.iv_pwd_visible);
		iv_show_recent_account = (ImageView) findViewById(R.id.iv_show_recent_account);
		
		iv_pwd_visible.setOnClickListener(this);
		iv_show_recent_account.setOnClickListener(this);
		
		// The password watcher only warns; the length limits are enforced again in onLoginClick.
		mPassword.addTextChangedListener(pwdWatcher);
		mUserName.addTextChangedListener(userWatcher);
	}
	private TextWatcher pwdWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Shows a warning past 16 characters but leaves the text as typed.
			if(s.length() > 16) {
				Toast.makeText(UserLoginActivity.this, "密码不能超过16位", Toast.LENGTH_SHORT).show();
			}
		}
	};
	private TextWatcher userWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};

	/**
	 * Reads history stored as "a,b," and splits it; String.split drops the trailing empty piece,
	 * giving ["a","b"]. If nothing is stored, no popup is made and popupWindow stays null, so the
	 * next tap tries again.
	 */
	private void showRecentAccountList() {
		String recent_account = (String) SharePreferences.get(
				activity, "recent_account", "");
		if(!TextUtils.isEmpty(recent_account)) {
			String[] split = recent_account.split(",");
			popupWindow = new PopupWindow(activity);
			View view = View.inflate(activity, R.layout.list_recent_account, null);
			ListView lv_recent_account = (ListView) view.findViewById(R.id.lv_recent_account);
			lv_recent_account.setDividerHeight(0);
			recentAccountAdapter = new RecentAccountAdapter(split);
			lv_recent_account.setAdapter(recentAccountAdapter);

			popupWindow.setContentView(view);
			popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// Not focusable, so the keyboard stays with the input field; the popup is closed
			// through the arrow icon or by picking an entry.
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.update();//更新一下
			// Anchored under the account input row.
			popupWindow.showAsDropDown(ll_input_account);
		}
	}
	
	/**
	 * 历史账号展示
	 */
	class RecentAccountAdapter extends BaseAdapter {
		/**
		 * Full history list; currentSplit is the part shown, which equals it until setRegex
		 * filters it.
		 */
		private List<String> totalSplit;
		private List<String> currentSplit;
		private String regex;

		public RecentAccountAdapter(String[] split) {
			// Arrays.asList gives a fixed-size list view of the split array.
			totalSplit = Arrays.asList(split);
			currentSplit = totalSplit;
		}
		
		@Override
		public int getCount() {
			return currentSplit.size();
		}

		@Override
		public Object getItem(int position) {
			return currentSplit.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(parent.getContext(), R.layout.item_recent_account, null);
			TextView tv_account_history = (TextView) view.findViewById(R.id.tv_account_history);
			String currentText = currentSplit.get(position);
			tv_account_history.setText(currentText);
			// Picking an entry copies its trimmed text into the account field, closes the popup
			// and resets the arrow icon.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView textview = (TextView) v.findViewById(R.id.tv_account_history);
					mUserName.setText(textview.getText().toString().trim());
					popupWindow.dismiss();
					iv_show_recent_account.setImageResource(R.mipmap.hlcz_yuedu_decision_open);
				}
			});
			return view;
		}

		public void setRegex(String regex) {
			if(totalSplit != null && totalSplit.size()>0) {
				this.regex = regex;
				currentSplit = new ArrayList<String>();
				for(int i=0; i<totalSplit.size(); i++) {
					if(totalSplit.get(i).matches(regex))
						currentSplit.add(totalSplit.get(i));
				}
				notifyDataSetChanged();
			}
		}
		
	}

	public static UserLoginActivity instance;

	/**
	 * Builds a spinner dialog that the back key can cancel; onLoginClick shows it while its
	 * request runs.
	 */
	private ProgressDialog getProgressBar() {

		ProgressDialog mypDialog = new ProgressDialog(activity);
		// 设置ProgressDialog 提示信息
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setMessage("页面加载中，请稍候..");

		// 设置ProgressDialog 的进度条是否不明确
		mypDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		mypDialog.setCancelable(true);

		return mypDialog;
	}

	/**
	 * 点击事件的处理
	 */
	@Override
	public void onClick(View v) {
		// Routes every registered click by view id; unknown ids do nothing.
		switch (v.getId()) {
		case R.id.main_title_back:
			onBackClick();
			break;
		case R.id.btn_register:
			onRegisterClick();
			break;
		case R.id.iv_show_recent_account:
				// When open, dismiss if showing; when closed, build the popup on first use or
				// re-show the existing one.
				if(isShowRecentAccount) {
					//由开启状态变为关闭
					if(popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					} 
					iv_show_recent_account.setImageResource(R.mipmap.hlcz_yuedu_decision_open);
				} else {
					//由关闭状态变为开启
					if(popupWindow == null) {
						showRecentAccountList();
					} else {
						popupWindow.showAsDropDown(ll_input_account);
					}
					iv_show_recent_account.setImageResource(R.mipmap.hlcz_yuedu_decision_close);
				}
				// Flipped after the branches so the next tap takes the other branch.
				isShowRecentAccount = isShowRecentAccount ? false : true;
				break;
		case R.id.iv_pwd_visible:
			// Toggles between a visible-password and a masked input type and swaps the icon to
			// match.
			pwdIsVisible = pwdIsVisible ? false : true;
			if(pwdIsVisible) {
				iv_pwd_visible.setImageResource(R.mipmap.show);
				mPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				iv_pwd_visible.setImageResource(R.mipmap.hide);
				mPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// Changing the input type moves the cursor, so it is put back at the end of the text.
			mPassword.setSelection(mPassword.getText().toString().length());
			break;
		case R.id.btn_find_psw:
			onFindPswClick();
			break;
		case R.id.btn_login:
			onLoginClick();
			break;
		default:
			break;
		}

	}

	/**
	 * 返回的点击事件
	 */
	private void onBackClick() {
		// 监听左上角点击事件
		super.onBackPressed();
	}

	/**
	 * 登录的点击 判断账号和密码是否合法，并将其编码之后传到服务器请求登录，成功之后获取服务器返回的相关信息
	 */
	public void onLoginClick() {
		// The network check runs before any input check, so with no connection only that toast
		// appears.
		if (NetUtil.getNetworkState(this) == NetUtil.NETWORK_NONE) {
			Toast.makeText(this, "无网络连接，请检查网络状态", Toast.LENGTH_SHORT).show();
		} else {
			if (TextUtils.isEmpty(mUserName.getText())) {
				
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// The trimmed account must pass either the phone check or the email check.
				isPhone = Utils.isMobileNO(mUserName.getText().toString()
						.trim());
				isEmail = Utils.isEmail(mUserName.getText().toString()
						.trim());
				if (isPhone || isEmail) {
					if (TextUtils.isEmpty(mPassword.getText())) {
						Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
					}else if (mPassword.length() <6) {
						Toast.makeText(this, "密码最少为6位", Toast.LENGTH_SHORT).show();
					}else if (mPassword.length() >16) {
						Toast.makeText(this, "密码最多为16位", Toast.LENGTH_SHORT).show();
					}else {

						if (dialog == null) {
							dialog = getProgressBar();
						}
						dialog.show();

						RequestParams params = new RequestParams();

						// Final so the response callback can record it in the history.
						final String userName = mUserName.getText().toString().trim();
						params.addBodyParameter("loginname", userName);
						// Bytes come from the platform default charset; if encryptBASE64 throws,
						// the passwd parameter is left out and the request is still sent.
						byte[] bytes = mPassword.getText().toString().trim()
								.getBytes();

						try {
							params.addBodyParameter("passwd",
									Utils.encryptBASE64(bytes));
						} catch (Exception e) {

							e.printStackTrace();
						}

						// Posts the form and gets the reply through the two callbacks below.
						XutilsRequestUtil
								.requestParamsData(
										params,
										"https://app.portal.example/uc/userLoginAndRegister/dologin.do",
										new CallBackResponseContent() {

											@Override
											public void getResponseContent(
													String result)
													throws Exception {
												// The dialog is dismissed only after the body parses
												// as JSON.
												JSONObject obj = new JSONObject(
														result);

												if (dialog != null
														&& dialog.isShowing()) {
													dialog.dismiss();
												}
												// The server's msg is shown whether or not the code
												// is "success".
												String msg = obj
														.getString("msg");
												Toast.makeText(activity, msg,
														Toast.LENGTH_SHORT)
														.show();
												if ("success".equals(obj
														.getString("code"))) {
													JSONObject obj_data = obj
															.getJSONObject("data");
													// A missing key throws at that setter, so later
													// fields keep whatever the shared data object held
													// before.
													try {
														data.setCreatetime(obj_data
																.getString("createtime"));
														data.setContinuousdate(obj_data
																.getString("continuousdate"));
														data.setRoleId(obj_data
																.getString("roleId"));
														data.setContactsmail(obj_data
																.getString("contactsmail"));
														data.setLoginstatus(obj_data
																.getString("loginstatus"));
														data.setToken(obj_data
																.getString("token"));
														data.setUid(obj_data
																.getString("uid"));
														data.setContactsphone(obj_data
																.getString("contactsphone"));

														data.setHeadportrait(obj_data
																.getString("headportrait"));

														data.setNickname(obj_data
																.getString("nickname"));
														data.setContactsname(obj_data
																.getString("contactsname"));

														data.setStatus(obj_data
																.getString("status"));
														data.setCounty(obj_data
																.getString("county"));
														data.setCity(obj_data
																.getString("city"));
														data.setProvince(obj_data
																.getString("province"));
														data.setStandby1(obj_data
																.getString("standby1"));
														data.setAddress(obj_data
																.getString("address"));
														data.setDuty(obj_data
																.getString("duty"));
														data.setBirthday(obj_data
																.getLong("birthday"));
														data.setUnit(obj_data
																.getString("unit"));
													} catch (JSONException e) {
														e.printStackTrace();
													}

													MobclickAgent
															.onProfileSignIn(data
																	.getUid());
													// Sets the is_request_zhiku flag in the "zhiku"
													// preferences file for other screens to read.
													SharedPreferences sp = getSharedPreferences("zhiku", MODE_PRIVATE);
													SharedPreferences.Editor edit = sp.edit();
													edit.putBoolean("is_request_zhiku",true);
													edit.commit();

													// History is kept as "a,b,"; putting "," in front of
													// both sides makes the check match whole entries
													// only. With "ab," stored, ",ab," does not contain
													// ",b,", so "b," is appended.
													String recent_account = (String) SharePreferences.get(
															activity, "recent_account", "");
													String newAccount = userName + ",";
													if(!("," + recent_account).contains("," + newAccount))
														SharePreferences.set(activity, "recent_account", recent_account + newAccount);
													SharePreferences.set(activity, "current_account", userName);
													// Hands the filled data and the account name on to
													// be stored before the screen closes.
													processDataPhone(data,userName);
												}
											}

											@Override
											public void getFailContent(
													String result) {
												// On a transport failure the dialog is closed and
												// the failure text shown; nothing is stored.
												if (dialog != null
														&& dialog.isShowing()) {
													dialog.dismiss();
												}
												Toast.makeText(activity,
														result,
														Toast.LENGTH_SHORT)
														.show();
											}
										});
					}
				} else {
					Toast.makeText(this, "输入号码格式不正确", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * 将服务器的信息保存到SharePreferences中
	 * 
	 * @param data2
	 * @param userName
	 */
	protected void processDataPhone(LoginData data2, String userName) {
		// 保存个人信息
		SharePreferences.setTheCounty(this, data2.getCounty());
		// Copies each profile field from the reply into SharePreferences; the name slot is filled
		// from standby1.
		SharePreferences.setTheCity(this, data2.getCity());
		SharePreferences.setTheProvince(this, data2.getProvince());
		SharePreferences.setTheName(this, data2.getStandby1());
		SharePreferences.setTheAddress(this, data2.getAddress());
		SharePreferences.setTheDuty(this, data2.getDuty());
		SharePreferences.setTheBirthday(this, data2.getBirthday());
		SharePreferences.setTheUnit(this, data2.getUnit());
		SharePreferences.setToken(this, data2.getToken());
		// 保存用户ID
		SharePreferences.setUserId(this, data2.getUid());
		// 保存密码
		SharePreferences.setPassWord(this, mPassword.getText().toString());
		// The password saved here is the untrimmed field text, read again from the view rather
		// than from the request.
		UserDB.save(this, "user", new User(userName, data2.getNickname(), data2.getHeadportrait(), mPassword.getText().toString()));

		SharePreferences.setPhone(this, "nickname", data2.getNickname());
		SharePreferences.setUserHeadUrl(this, "userHead",
				data2.getHeadportrait());

		SharePreferences.setIsLoginApp(this, "isLogin", true);

		SharePreferences.setToken(this, data2.getToken());

		// With an empty nickname and a head image, the account name is the display name. With a
		// nickname and no image, an empty icon is passed. Both remaining cases pass nickname and
		// image unchanged.
		if (data2.getNickname().equals("")
				&& !data2.getHeadportrait().equals("")) {
			CySDKUtil.ssLogin(activity, data2.getUid(), userName,
					data2.getHeadportrait());
		} else if (!data2.getNickname().equals("")
				&& data2.getHeadportrait().equals("")) {
			CySDKUtil.ssLogin(activity, data2.getUid(), data2.getNickname(), "");
		} else if (data2.getNickname().equals("")
				&& data2.getHeadportrait().equals("")) {
			CySDKUtil.ssLogin(activity, data2.getUid(), data2.getNickname(),
					data2.getHeadportrait());
		} else {
			CySDKUtil.ssLogin(activity, data2.getUid(), data2.getNickname(),
					data2.getHeadportrait());
		}
		// Nickname, head image and token go back to the caller in the result extras.
		Bundle bundle = new Bundle();
		bundle.putString("mUserName", data2.getNickname());
		bundle.putString("userHead", data2.getHeadportrait());
		bundle.putString("userToken", data2.getToken());

		Intent mIntent = new Intent();

		mIntent.putExtras(bundle);

		// The password path finishes with RESULT_CANCELED (0), while the third-party path in
		// handleMessage uses 1, so a caller can tell the two apart.
		setResult(RESULT_CANCELED, mIntent);
		finish();

	}

	/**
	 * 将服务器传回来的信息提取出来保存起来
	 * 
	 * @param platName
	 * @param userId
	 * @param userName
	 * @param userIcon
	 * @param userToken
	 * @param phone
	 * @param unionId
	 */
	private void processDataWeiXin(String platName, String userId,
			String userName, String userIcon, String userToken, String phone,
			String unionId) {

		// The third-party token is stored before the phone check, so it is kept even when the user
		// is sent to bind a phone.
		SharePreferences.set(this, "weixinToken", userToken);

		// A phone of "-1" opens UserRegActivity in "bind" mode and leaves this screen open without
		// logging in.
		if ("-1".equals(phone)) {
			Intent intent = new Intent(UserLoginActivity.this,
					UserRegActivity.class);
			intent.putExtra("type", "bind");
			startActivity(intent);
		} else {

			SharePreferences.set(this, "current_account", phone);

			// Analytics sign-in is recorded under "WX" for any platName.
			MobclickAgent.onProfileSignIn("WX", unionId);

			// Login details are posted as MSG_LOGIN so handleMessage stores them and finishes the
			// screen; the toast shows right away.
			Message msg = new Message();
			msg.what = MSG_LOGIN;
			Bundle bundle = new Bundle();

			bundle.putString("platName", platName);
			bundle.putString("userId", userId);
			bundle.putString("userName", userName);
			bundle.putString("userIcon", userIcon);
			bundle.putString("userToken", userToken);

			msg.setData(bundle);

			UIHandler.sendMessage(msg, this);
			Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Each case first closes pd, so pd must have been created by a third-party click handler.
		switch (msg.what) {
		case MSG_LOGIN: {
			if (pd.isShowing()) {
				pd.dismiss();
			}

			Bundle b = msg.getData();
			String userId = b.getString("userId");
			String userName = b.getString("userName");
			String userIcon = b.getString("userIcon");
			String user_token = b.getString("userToken");
			// Stores the session from the bundle and blanks the profile fields; the birthday is
			// set to the current time because third-party login gives none.
			CySDKUtil.ssLogin(this, userId, userName, userIcon);
			SharePreferences.setUserHeadUrl(this, "userHead", userIcon);

			SharePreferences.setPhone(this, "nickname", userName);

			SharePreferences.setIsLoginApp(this, "isLogin", true);
			SharePreferences.setIsLoginApp(this, "weixinLogin", true);
			SharePreferences.setUserId(activity, userId);
			SharePreferences.setToken(activity, user_token);

			SharePreferences.setTheName(this, "");
			SharePreferences.setTheBirthday(this, System.currentTimeMillis());
			SharePreferences.setTheCounty(this, "");
			SharePreferences.setTheCity(this, "");
			SharePreferences.setTheProvince(this, "");
			SharePreferences.setTheAddress(this, "");
			SharePreferences.setTheDuty(this, "");
			SharePreferences.setTheUnit(this, "");
			Bundle bundle = new Bundle();
			bundle.putString("userName", userName);
			bundle.putString("userIcon", userIcon);

			Intent mIntent = new Intent();

			mIntent.putExtras(bundle);

			// Result code 1 marks a third-party login, unlike RESULT_CANCELED from the password
			// path.
			setResult(1, mIntent);
			finish();
		}
			break;
		case MSG_AUTH_CANCEL: {
			if (pd.isShowing()) {
				pd.dismiss();
			}

			ToastFactory.getToast(this, "取消登录").show();
		}
			break;
		case MSG_AUTH_ERROR: {
			if (pd.isShowing()) {
				pd.dismiss();
			}

			ToastFactory.getToast(this, "登录失败").show();
		}
			break;
		case MSG_AUTH_COMPLETE: {
			if (pd.isShowing()) {
				pd.dismiss();
			}

			ToastFactory.getToast(this, "登录成功").show();
		}
			break;
		case MSG_AUTH_COMPLETE2: {

			if (pd.isShowing()) {
				pd.dismiss();
			}
			ToastFactory.getToast(this, "登录成功").show();
		}
			break;
		}
		// Returning false reports every message as not consumed here.
		return false;
	}

	/**
	 * 解析服务器返回的json数据
	 * 
	 * @param json
	 * @return
	 */
	private LoginBean parserJson(String json) {

		// Maps a whole reply onto LoginBean through Gson field names.
		Gson gson = new Gson();
		return gson.fromJson(json, LoginBean.class);
	}

	/**
	 * 注册的点击事件
	 */
	public void onRegisterClick() {

		// Opens registration in "register" mode; the bind flow reuses UserRegActivity with "bind"
		// instead.
		Intent intent = new Intent(this, UserRegActivity.class);
		intent.putExtra("type", "register");
		intent.putExtra("isLogin", isLoginEnter);

		startActivity(intent);
	}

	/**
	 * 找回密码的点击事件
	 */
	public void onFindPswClick() {
		startActivity(new Intent(this, UserFindPasswordOneActivity.class));

	}

	/**
	 * QQ登陆的点击，用ShareSDK实现的
	 * @param view
	 */
	public void onQqLoginClick(View view) {
		// Creates the shared pd before authorising, because every later callback dismisses it.
		pd = ProgressDialog.show(this, "登录", "登录中，请稍候…");
		pd.setCancelable(true);
		Platform platQq = ShareSDK.getPlatform(this, QQ.NAME);
		authorize(platQq);
	}
	
	public void onWeixinLoginClick(View view) {
		pd = ProgressDialog.show(activity, "登录", "登录中，请稍候…");
		pd.setCancelable(true);
		Platform platWeixin = ShareSDK.getPlatform(activity, Wechat.NAME);
		authorize(platWeixin);
	}

	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			String code = ((SendAuth.Resp) resp).code;
			break;
		}
	}

	/**
	 * 新浪微博登陆的点击，也是用ShareSDK实现的
	 * @param view
	 */
	public void onXinlangLoginClick(View view) {
		
		pd = ProgressDialog.show(this, "登录", "登录中，请稍候…");
		pd.setCancelable(true);
		
		Platform platSina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		
		authorize(platSina);
	}

	/**
	 * 关于ShareSDK的两客户端的登录和获取 用户信息
	 * @param plat
	 */
	private void authorize(Platform plat) {
		// Any stored account is removed first, so each tap asks for authorisation again.
		if (plat.isValid()) {
			plat.removeAccount();
		}
		plat.SSOSetting(false);

		 // Asks for the signed-in user's info; onComplete acts only on the ACTION_USER_INFOR
		 // result.
		 plat.showUser(null);

		plat.setPlatformActionListener(this);

		if (!plat.isValid()) {
			plat.authorize();

		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> arg2) {
		// Other actions are ignored. The result map must hold both "openid" and "unionid", or
		// toString fails on null.
		if (action == Platform.ACTION_USER_INFOR) {
			
			String userId = platform.getDb().getUserId();
			String userName = platform.getDb().getUserName();
			String userIcon = platform.getDb().getUserIcon();
			
			SharePreferences.setOpenid(activity, "openid",arg2.get("openid").toString());
			String unionid = arg2.get("unionid").toString();
			SharePreferences.setUnionid(activity, unionid);
			// The unionid becomes the third-party id sent to the server in loginThirdParty.
			loginThirdParty(platform.getName(), userId, userName, userIcon,unionid);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable arg2) {
		// Only a failed user-info request is reported; the stack trace is printed for every
		// action.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		arg2.printStackTrace();
	}

	@Override
	public void onCancel(Platform plat, int event) {
		// pd is closed here, and MSG_AUTH_CANCEL checks it again before the toast.
		if (pd.isShowing()) {
			pd.dismiss();
		}
		UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
	}

	/**
	 * 将第三方登录的用户信息提交到服务器
	 * 
	 * @param platName
	 * @param userId
	 * @param userName
	 * @param userIcon
	 * @param unionId
	 */
	private void loginThirdParty(final String platName, final String userId, final String userName,
			final String userIcon,final String unionId) {

		// The device's ANDROID_ID is sent as devcode alongside the unionid.
		String ANDROID_ID = Settings.System.getString(getContentResolver(),
				Settings.System.ANDROID_ID);
		RequestParams params = new RequestParams();
		params.addBodyParameter("thirduid", unionId);
		// pidtype is "0" for every platform this method is called with.
		params.addBodyParameter("pidtype", "0");
		params.addBodyParameter("devcode", ANDROID_ID);
		params.addBodyParameter("name", userName);
		params.addBodyParameter("url", userIcon);
		XutilsRequestUtil.requestParamsData(params, "https://app.portal.example/uc/userLoginAndRegister/dothirdlogin.do",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result)
							throws Exception {
						JSONObject obj = new JSONObject(result);
						String msg = obj.getString("msg");
						// On success the server's token and phone go to processDataWeiXin; on any
						// other code only msg is shown and nothing is stored.
						if ("success".equals(obj.getString("code"))) {
							JSONObject obj_data = obj.getJSONObject("data");

							if (pd.isShowing()) {
								pd.dismiss();
							}
							processDataWeiXin(platName, userId, userName,
									userIcon, obj_data.getString("token"),obj_data.getString("phone"),unionId);
						} else {
							if (pd.isShowing()) {
								pd.dismiss();
							}
							Toast.makeText(activity, msg,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void getFailContent(String result) {
						// A transport failure closes pd and shows the failure text without storing
						// anything.
						if (pd.isShowing()) {
							pd.dismiss();
						}
						Toast.makeText(activity, result,
								Toast.LENGTH_SHORT).show();
					}
				});
	}
}
