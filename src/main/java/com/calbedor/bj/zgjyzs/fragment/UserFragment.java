/*
 * Renders the user's profile page and sends each tap to login, activation, reader pages or
 * settings, depending on the login and activation state. Login state lives in SharePreferences.
 * onResume copies it into isLogin and isWXLogin, then sends two asynchronous requests whose
 * callbacks toggle the activation views and set isMagzineActivate, which the reader buttons in
 * onClick depend on. onActivityCreated separately checks the stored token with the server and, if
 * it is rejected, writes the logged-out state and resets the views. Login results arrive either
 * through onActivityResult from the login screen or as a MSG_LOGIN message to handleMessage, which
 * stores the profile and then re-runs onResume.
 */
package com.calbedor.bj.zgjyzs.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.MainActivity;
import com.calbedor.bj.zgjyzs.activity.SettingActivity;
import com.calbedor.bj.zgjyzs.activity.UserActivateActivity;
import com.calbedor.bj.zgjyzs.activity.UserActivateMagzineActivity;
import com.calbedor.bj.zgjyzs.activity.UserHistoricalRecordActivity;
import com.calbedor.bj.zgjyzs.activity.UserLoginActivity;
import com.calbedor.bj.zgjyzs.activity.UserMineCollectActivity;
import com.calbedor.bj.zgjyzs.activity.UserSettingActivity;
import com.calbedor.bj.zgjyzs.activity.WebViewActivity;
import com.calbedor.bj.zgjyzs.app.AppConstant;
import com.calbedor.bj.zgjyzs.base.BaseFragment;
import com.calbedor.bj.zgjyzs.bean.MagzineActivateBean;
import com.calbedor.bj.zgjyzs.bean.User;
import com.calbedor.bj.zgjyzs.dao.UserDB;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.CySDKUtil;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ToastEmailText;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click listener for every view in the layout except the avatar, which has its own
 * listener, and as the Handler callback that receives MSG_LOGIN.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener, Handler.Callback {

	private RelativeLayout m_setting, m_collection;

	private Toast toast;
	private TextView my_weike, tv_login,tv_magzine_activated;
	private RelativeLayout my_lishijilu,rl_magzine_outdate;
	/**
	 * Stays false until the periodical-status request in onResume returns a nonzero status; a
	 * failed request leaves the previous value in place.
	 */
	private boolean isMagzineActivate = false;

	private static final int MSG_LOGIN = 2;
	/**
	 * Static, so it is shared by all instances; handleMessage only dismisses it if it exists and
	 * is showing.
	 */
	private static ProgressDialog pd;
	// 是否已登录
	private boolean isLogin = false;
	// 用户头像控件
	public static ImageView m_iconHead;
	/**
	 * Holds the value stored under the "nickname" preference. For account logins onResume compares
	 * it with User.getPhonenum, and it is sent to the settings screen as the "phonenum" extra.
	 */
	public static String nickname = "";
	private TextView tvAuthorName;
	/**
	 * Display name sent to UserSettingActivity as the "nickname" extra; it is filled from the
	 * matching local User record or from the WX login data.
	 */
	private String name = "";
	private String headPic = "";
	/**
	 * Chooses which branch of onResume supplies the displayed name and avatar.
	 */
	public boolean isWXLogin = false;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View mRootView = inflater.inflate(R.layout.user_fragment, container, false);
		ShareSDK.initSDK(activity);
		uf_tv_activate = (TextView) mRootView.findViewById(R.id.uf_tv_activate);
		uf_tv_activate.setOnClickListener(this);
		mRootView.findViewById(R.id.tv_read_journal).setOnClickListener(this);
		mRootView.findViewById(R.id.tv_listen_book).setOnClickListener(this);
		mRootView.findViewById(R.id.tv_read_e_newspaper).setOnClickListener(
				this);
		mRootView.findViewById(R.id.rl_setting).setOnClickListener(this);
		activate_why = (ImageView) mRootView.findViewById(R.id.activate_why);

		m_setting = (RelativeLayout) mRootView.findViewById(R.id.setting);
		m_setting.setOnClickListener(this);

		m_collection = (RelativeLayout) mRootView.findViewById(R.id.mycollection);
		my_weike = (TextView) mRootView.findViewById(R.id.my_weike);
		tv_magzine_activated = (TextView) mRootView.findViewById(R.id.tv_magzine_activated);
		my_lishijilu = (RelativeLayout) mRootView.findViewById(R.id.my_lishijilu);
		rl_magzine_outdate = (RelativeLayout) mRootView.findViewById(R.id.rl_magzine_outdate);
		rl_magzine_outdate.setOnClickListener(this);
		m_collection.setOnClickListener(this);
		my_weike.setOnClickListener(this);
		my_lishijilu.setOnClickListener(this);

		tvAuthorName = (TextView) mRootView.findViewById(R.id.author_name);
		tv_login = (TextView) mRootView.findViewById(R.id.tv_login);
		tv_login.setOnClickListener(this);

		// Cleared on every view creation so a value from an earlier instance is not used before
		// onResume reads the preferences.
		nickname = "";
		m_iconHead = (ImageView) mRootView.findViewById(R.id.author_head);

		// When logged in, opens user settings without extras, unlike the "setting" row. When
		// logged out, starts login with request code 0 so onActivityResult receives the name and
		// avatar.
		m_iconHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLogin) {
					Intent intent = new Intent(activity,
							UserSettingActivity.class);
					UserFragment.this.startActivity(intent);
				} else {

					Intent intent = new Intent(activity,
							UserLoginActivity.class);
					startActivityForResult(intent, 0);
				}
			}
		});

		return mRootView;
	}

	/**
	 * Expects a Bundle carrying userId, userName, userIcon and userToken. It registers the user
	 * with CySDKUtil, marks the user as logged in through WX, and stores the token.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_LOGIN:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Bundle b = msg.getData();
				String userId = b.getString("userId");
				String userName = b.getString("userName");
				String userIcon = b.getString("userIcon");
				String user_token = b.getString("userToken");
				CySDKUtil.ssLogin(activity, userId, userName, userIcon);
				SharePreferences.setUserHeadUrl(activity,
						"userHead", userIcon);
				// The user name is stored under the "nickname" key via setPhone, and onResume
				// reads it back with getPhone.
				SharePreferences.setPhone(activity,
						"nickname", userName);
				SharePreferences.setIsLoginApp(activity,
						"isLogin", true);
				SharePreferences.setIsLoginApp(activity,
						"weixinLogin", true);
				SharePreferences.setUserId(activity, userId);
				// 登陆成功
				SharePreferences.setToken(activity, user_token);
				// Profile fields are reset to empty and the birthday to the current time in
				// milliseconds, so details from a previous account do not carry over.
				SharePreferences.setTheName(activity, "");
				SharePreferences.setTheBirthday(activity, System.currentTimeMillis());
				SharePreferences.setTheCounty(activity, "");
				SharePreferences.setTheCity(activity, "");
				SharePreferences.setTheProvince(activity, "");
				SharePreferences.setTheAddress(activity, "");
				SharePreferences.setTheDuty(activity, "");
				SharePreferences.setTheUnit(activity, "");
				Bundle bundle = new Bundle();
				bundle.putString("userName", userName);
				bundle.putString("userIcon", userIcon);
				Intent mIntent = new Intent();
				mIntent.putExtras(bundle);
				// Calls onResume directly so the page re-reads the preferences just written and
				// redraws as logged in.
				onResume();

				break;

			default:
				break;
		}
		// Returning false means the Handler's own handleMessage also runs after this callback.
		return false;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sends the stored token, or an empty string if none is stored, to the login-check
		// endpoint.
		String token = (String) SharePreferences.getToken(activity, "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("token",token);
		XutilsRequestUtil.requestParamsData(params, "https://app.eduapp.example/uc/userLoginAndRegister/islogin.do", new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {
				Log.i("bnm",result);
				JSONObject obj = new JSONObject(result);
				// equalsIgnoreCase also accepts "SUCCESS". A missing "code" key makes getString
				// throw, and the exception leaves getResponseContent, which is declared to throw.
				// On success only the preference is written, and the views are left to onResume.
				if ("success".equalsIgnoreCase(obj.getString("code"))) {
					SharePreferences.setIsLoginApp(activity, "isLogin",
																true);

				} else {
					SharePreferences.setIsLoginApp(activity, "isLogin",
																false);
					isLogin = false;
					// Rejection puts the page into the same logged-out look that onResume
					// produces: clickable default avatar, hidden name, and the login link and
					// activate prompt shown.
					m_iconHead.setClickable(true);
					UniversalImageLoadTool.disCirclePlay("drawable://2130837784",
																m_iconHead,
																R.drawable.transparent_img,
																activity);

					tvAuthorName.setVisibility(View.GONE);
					tv_login.setVisibility(View.VISIBLE);
					uf_tv_activate.setVisibility(View.VISIBLE);
					uf_tv_activate.setText("立即激活");
					activate_why.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void getFailContent(String result) {
				// Kept in a field so onPause can cancel it.
				toast = Toast.makeText(activity,"网络异常,请稍候重试",Toast.LENGTH_SHORT);
				toast.show();
			}
		});

	}

	/**
	 * 按钮点击事件
	 *
	 * @param v 控件
	 */
	@Override
	public void onClick(View v) {
		// The three reader entries (journal, audio, e-newspaper) share one gate. Logged out, they
		// open login and show a hint. Logged in without periodical access, they open periodical
		// activation. Otherwise they open WebViewActivity with the page address in the "url"
		// extra. Because isMagzineActivate is set asynchronously, a tap before the status reply
		// arrives goes to activation.
		switch (v.getId()) {
			case R.id.tv_login:
				// 用户未登录,点击进行登录
				if (isLogin == false) {
					Intent intent = new Intent(activity, UserLoginActivity.class);
					startActivityForResult(intent,0);
				}
				break;
			// The periodical-renewal row opens activation without checking login.
			case R.id.rl_magzine_outdate:
				Intent intent = new Intent(activity, UserActivateMagzineActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_read_journal:
				if(isLogin){
					if (isMagzineActivate) {
						Intent intent1 = new Intent(activity, WebViewActivity.class);
						intent1.putExtra("url", "http://reader.eduapp.example/magazine.html");
						startActivity(intent1);
					} else {
						Intent intent2 = new Intent(activity, UserActivateMagzineActivity.class);
						startActivity(intent2);
					}
				} else {
					Intent intent3 = new Intent(activity, UserLoginActivity.class);
					startActivity(intent3);
					ToastEmailText.getToastEmail().toastShowText(activity, null,"您尚未登录，登录后激活账号，\n开通电子期刊畅读之旅");
				}

				break;
			case R.id.tv_listen_book:
				if(isLogin){
					if (isMagzineActivate) {
						Intent intent1 = new Intent(activity, WebViewActivity.class);
						intent1.putExtra("url", "http://reader.eduapp.example/audio.html");
						startActivity(intent1);
					} else {
						Intent intent2 = new Intent(activity, UserActivateMagzineActivity.class);
						startActivity(intent2);
					}

				} else {
					Intent intent3 = new Intent(activity, UserLoginActivity.class);
					startActivity(intent3);
					ToastEmailText.getToastEmail().toastShowText(activity, null,"您尚未登录，登录后激活账号，\n开通电子期刊畅读之旅");
				}
				break;
			case R.id.tv_read_e_newspaper:
				if(isLogin){
					if (isMagzineActivate) {
						Intent intent1 = new Intent(activity, WebViewActivity.class);
						intent1.putExtra("url", "http://epaper.eduapp.example/");
						startActivity(intent1);
					} else {
						Intent intent2 = new Intent(activity, UserActivateMagzineActivity.class);
						startActivity(intent2);
					}
				} else {
					Intent intent3 = new Intent(activity, UserLoginActivity.class);
					startActivity(intent3);
					ToastEmailText.getToastEmail().toastShowText(activity, null,"您尚未登录，登录后激活账号，\n开通电子期刊畅读之旅");
				}
				break;
			// Asks the server whether the account key is activated before choosing a destination.
			case R.id.my_weike:
                if(isLogin) {
                    whetherToActivate();
                }else {
                    showStartDialog("您尚未登录，请先登录");
                }
				break;
			case R.id.uf_tv_activate:
				// Logged-out taps on the activate prompt are ignored without any message.
				if (isLogin) {
					Intent intent1 = new Intent(activity, UserActivateActivity.class);
					startActivity(intent1);

				}

				break;
			case R.id.my_lishijilu:
				if (isLogin) {
					Intent intent1 = new Intent(activity, UserHistoricalRecordActivity.class);
					startActivity(intent1);
				}else {
                    showStartDialog("您尚未登录，请先登录");
                }
				break;

			case R.id.mycollection:
				if (isLogin) {
					Intent intent1 = new Intent(activity, UserMineCollectActivity.class);
					startActivity(intent1);
				}else {
                    showStartDialog("您尚未登录，请先登录");
                }
				break;
			case R.id.setting:
				if (isLogin) {
					Intent intent1 = new Intent(activity, UserSettingActivity.class);

					// Sends name as "nickname" and the stored nickname value as "phonenum",
					// matching the keys the settings screen receives here.
					intent1.putExtra("nickname", name);
					intent1.putExtra("phonenum", nickname);
					intent1.putExtra("headPic", headPic);
					startActivity(intent1);
				}else {
                    showStartDialog("您尚未登录，请先登录");
                }
				break;
			case R.id.rl_setting: //设置
				// App settings open without a login check.
				Intent intent1 = new Intent(activity, SettingActivity.class);
				startActivity(intent1);
				break;
			default:
				break;
		}
	}

	/**
	 * Non-null only while a login prompt exists; it is reset on dismiss so the next call builds a
	 * new dialog.
	 */
	AlertDialog toLoginDialog;

	public void showStartDialog(String s) {
		// If a prompt already exists the call does nothing, so the text passed on a second call is
		// not shown.
		if (toLoginDialog == null) {
			// 当前是点击，弹出对话框
			toLoginDialog = new AlertDialog.Builder(activity).create();
			toLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					toLoginDialog = null;
				}
			});
			toLoginDialog.show();

			Window window = toLoginDialog.getWindow();
			// setContentView is called after show(), so the custom layout replaces the content
			// AlertDialog installs when it is shown.
			window.setContentView(R.layout.dialog_delete);
			TextView tvDeleteTitle = (TextView) window
					.findViewById(R.id.tv_groupname);
			tvDeleteTitle.setText(s);
			// 点击确认按钮
			window.findViewById(R.id.btn_confirm).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							toLoginDialog.dismiss();
							toLoginDialog = null;
							// Login is started without a result request, so onActivityResult gets
							// nothing back; onResume redraws from preferences on return.
							Intent intent = new Intent(activity, UserLoginActivity.class);
							startActivity(intent);
						}
					});
			// 点击取消按钮
			window.findViewById(R.id.btn_cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The null check is needed because the dismiss listener may already
							// have cleared the field.
							if (toLoginDialog != null && toLoginDialog.isShowing()) {
								toLoginDialog.dismiss();
								toLoginDialog = null;
							}
						}
					});
		}
	}




	/**
	 * Posts the stored token to the user-key endpoint. The key counts as activated only when code
	 * is "success" and data is "1"; then the host is cast to MainActivity and asked to switch with
	 * jumpToZhiku, otherwise UserActivateActivity opens. Network failure shows a long toast.
	 */
	private void whetherToActivate() {
		String token = (String) SharePreferences.getToken(activity, "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("token",token);
		XutilsRequestUtil.requestParamsData(params, "http://app.eduapp.example/uc/keyCol/getUserKey.do", new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {
				JSONObject obj = new JSONObject(result);
				// code为success且data为1表示已激活
				if ("success".equalsIgnoreCase(obj.getString("code")) && "1".equalsIgnoreCase(obj.getString("data"))){
					((MainActivity)getActivity()).jumpToZhiku();
				} else {
					Intent intent = new Intent(activity, UserActivateActivity.class);
					startActivity(intent);
				}
			}

			@Override
			public void getFailContent(String result) {
				toast = Toast.makeText(activity,"网络异常,请稍候重试",Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}
	/**
	 * Hint icon shown and hidden together with uf_tv_activate.
	 */
	private ImageView activate_why;
	private TextView uf_tv_activate;

	/**
	 * 登陆结果
	 */
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		// 获取到NickName和头像地址
		if (null != data) { // 返回数据不为空
			// Runs only when data is non-null; the request code is not checked. Result 0 is an
			// account login and 1 is a WX login. When the fragment returns from the login screen,
			// onResume runs afterwards and redraws from preferences.
			switch (resultCode) { // 判断(选择)
				case 0: // 登陆成功
					Log.e("登录成功执行","登录成功了");
					nickname = data.getExtras().getString("mUserName");
					// The name shown is the stored "nickname" preference, falling back to "新用户",
					// which replaces the value just read from the extras.
					nickname = (String) SharePreferences.getPhone(
							this.activity,
							"nickname",
							"新用户");
					tvAuthorName.setText(nickname);
					headPic = data.getExtras().getString("userHead");
					Log.i("login",headPic);
					UniversalImageLoadTool.disCirclePlay(headPic, m_iconHead,
							R.drawable.transparent_img, activity);
					break;

				// Takes name and avatar from the extras and records the WX login flag; the
				// "isLogin" preference is not written here.
				case 1: // 微信登陆
					name = data.getExtras().getString("userName");
					headPic = data.getExtras().getString("userIcon");
					isWXLogin = true;
					SharePreferences.setIsLoginApp(activity,
							"weixinLogin", true);
					tvAuthorName.setText(name);
					UniversalImageLoadTool.disCirclePlay(headPic, m_iconHead,
							R.drawable.transparent_img, activity);
					break;
				default:
					break;
			}
		}
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the prompt so its window does not outlive the fragment.
		if (toLoginDialog != null && toLoginDialog.isShowing()) {
			toLoginDialog.dismiss();
			toLoginDialog = null;
		}
	}

	/**
	 * 初始化界面
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Loads the local "user" records up front; they are used only for non-WX logins below.
		List<User> users = UserDB.findAll(activity, "user");

		//获取当前的登录状态和登录方式
		isLogin = (Boolean) SharePreferences.getIsLoginApp(activity,
				"isLogin", false);
		isWXLogin = (Boolean) SharePreferences.getIsLoginApp(activity,
				"weixinLogin", false);

		if (isLogin) {
			tv_login.setVisibility(View.GONE);
			//判断Vip用户，如果不是则在本activity显示激活状态
			String token = (String) SharePreferences.getToken(activity, "");
			RequestParams params = new RequestParams();
			params.addBodyParameter("token",token);
			XutilsRequestUtil.requestParamsData(params, "http://app.eduapp.example/uc/keyCol/getUserKey.do", new CallBackResponseContent() {
				@Override
				public void getResponseContent(String result) throws Exception {
					JSONObject obj = new JSONObject(result);
					// code为success且data为1表示已激活
					if ("success".equalsIgnoreCase(obj.getString("code")) && "1".equalsIgnoreCase(obj.getString("data"))){
						uf_tv_activate.setVisibility(View.GONE);
						activate_why.setVisibility(View.GONE);
					}else {
						uf_tv_activate.setVisibility(View.VISIBLE);
						uf_tv_activate.setText(" 立即激活");
						activate_why.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void getFailContent(String result) {
					toast = Toast.makeText(activity,"网络异常,请稍候重试",Toast.LENGTH_LONG);
					toast.show();
				}
			});
			String current_account = (String) SharePreferences.get(activity,
					"current_account", "");
			String magzineActivateStatus = AppConstant
					.getMagzineActivateStatus(current_account);
			XutilsRequestUtil.getRequestData(magzineActivateStatus, new CallBackResponseContent() {
				@Override
				public void getResponseContent(String result) throws Exception {
					// Gson maps the reply onto MagzineActivateBean. A status of 0 shows the
					// renewal row; any other value shows the access text with end_time appended
					// and enables the reader buttons.
					MagzineActivateBean magzineActivateBean = new Gson().fromJson(result, MagzineActivateBean.class);
					int activate_status = magzineActivateBean.getResult().getActivate_status().getActivate_status();
					if (activate_status == 0) {
						rl_magzine_outdate.setVisibility(View.VISIBLE);
						tv_magzine_activated.setVisibility(View.GONE);
						isMagzineActivate = false;
					} else {
						rl_magzine_outdate.setVisibility(View.GONE);
						tv_magzine_activated.setVisibility(View.VISIBLE);
						tv_magzine_activated.setText("已开通电子期刊阅读权限，有效期至"+magzineActivateBean.getResult().getActivate_status().getEnd_time());
						isMagzineActivate = true;
					}
				}

				@Override
				public void getFailContent(String result) {
					// On failure both periodical rows are hidden and isMagzineActivate is left
					// unchanged.
					rl_magzine_outdate.setVisibility(View.GONE);
					tv_magzine_activated.setVisibility(View.GONE);
				}
			});

		} else {
			// The logged-out state shows the login link and activate prompt and hides both
			// periodical rows.
			tv_login.setVisibility(View.VISIBLE);
			uf_tv_activate.setVisibility(View.VISIBLE);
			uf_tv_activate.setText(" 立即激活");
			activate_why.setVisibility(View.VISIBLE);
			rl_magzine_outdate.setVisibility(View.GONE);
			tv_magzine_activated.setVisibility(View.GONE);

		}



		// 已登录,显示用户昵称头像
		if (isLogin) {
			tvAuthorName.setVisibility(View.VISIBLE);
			nickname = (String) SharePreferences.getPhone(activity,
					"nickname", "新用户");
			// The "新用户" default applies only when the preference is missing; a stored empty string
			// leaves the label unchanged.
			if (!TextUtils.isEmpty(nickname)) {
				tvAuthorName.setText(nickname);
			}
			// 显示用户头像,无头像时显示默认头像
			headPic = (String) SharePreferences.getUserHeadUrl(activity,
					"userHead", "");
			// minehead1 is the placeholder passed for this load, which runs while headPic may be
			// empty.
			UniversalImageLoadTool.disCirclePlay(headPic, m_iconHead,
					R.drawable.minehead1, activity);

			if (isWXLogin == false) {
				for (User user : users) {
					if (nickname.equals(user.getPhonenum())) {
						tvAuthorName.setText(user.getNickname());
						name = user.getNickname();
						UniversalImageLoadTool.disCirclePlay(user.getHeadimage(), m_iconHead,
								R.drawable.transparent_img, activity);

						break;
					}
				}
			} else {
				// WX logins use the default "新朋友", keep name equal to the shown nickname, and load
				// the stored avatar.
				nickname = (String) SharePreferences.getPhone(activity,
						"nickname", "新朋友");
				name = nickname;
				tvAuthorName.setText(nickname);

				// 微信登陆用户，设置微信的头像
				headPic = (String) SharePreferences.getUserHeadUrl(activity,
						"userHead", "");
				UniversalImageLoadTool.disCirclePlay(headPic, m_iconHead,
						R.drawable.transparent_img, activity);
			}
		} else {
			m_iconHead.setClickable(true);
			// Logged out: the avatar stays clickable so it can open login, its image is reset from
			// a drawable URI, and the name label is hidden.
			UniversalImageLoadTool.disCirclePlay("drawable://2130837784",
					m_iconHead,
					R.drawable.transparent_img,
					activity);

			tvAuthorName.setVisibility(View.GONE);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels any network-error toast so it does not stay on screen after the page is left.
		if (toast != null) {
			toast.cancel();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reports page start and end to MobclickAgent under the class name whenever the fragment's
		// hidden state changes; resume and pause do not report.
		if (hidden) {
			MobclickAgent.onPageEnd(getClass().getName());
		} else {
			MobclickAgent.onPageStart(getClass().getName());
		}
	}
}
