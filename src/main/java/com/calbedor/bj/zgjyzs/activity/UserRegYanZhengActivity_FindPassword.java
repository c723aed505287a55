/*
 * Lets a user set a new password after a phone verification code, then closes the reset flow.
 * onCreate reads the phone number and code from the launching Intent and wires the two password
 * fields, their show/hide toggles and the submit button. Submit checks the input locally, then
 * verifyPhone sends the code to the validation endpoint and, only after a success code, sends the
 * Base64-style encoded password to the reset endpoint. onLoginClick, processDataPhone, processData
 * and regSucceed write the login profile into SharePreferences and finish the related screens, but
 * the shown submit path does not reach them.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.LoginBean;
import com.calbedor.bj.zgjyzs.bean.LoginData;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.CySDKUtil;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.Utils;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.wigdet.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegYanZhengActivity_FindPassword extends UmengBaseActivity{

	/**
	 * Read from the "isLogin" extra with default false; regSucceed finishes UserLoginActivity only
	 * when it is true.
	 */
	private boolean isLoginEnter;
	/**
	 * Verification code passed in from the previous screen; it is sent as "identify" when
	 * validating and again as "activationCode" when resetting.
	 */
	private String identify;
	private ImageView m_back;
	private String phonenum;
	private Button m_tijiao;
	private ClearEditText m_mima;
	private ClearEditText m_mima1;
	private TextView m_phonenum;
	private TextView m_title;
	private String yanzhengma;
	/**
	 * Set to the live activity in onCreate so other screens can finish it.
	 */
	public static UserRegYanZhengActivity_FindPassword instance = null;
	/**
	 * Filled field by field from the login response in onLoginClick and read back by
	 * processDataPhone.
	 */
	LoginData data = new LoginData();
	/**
	 * Starts null and is never shown in the shown code, so every callback checks for null before
	 * dismissing it.
	 */
	ProgressDialog dialog = null;
	private String yzCode;
	private ImageView iv_pwd_first_visible;
	private ImageView iv_pwd_second_visible;

	/**
	 * The toggle listeners use m_mima and m_mima1 before the lines that assign them, which works
	 * because clicks only arrive after onCreate has returned.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_reg_yan_zheng);
		instance = this;
		Intent intent = getIntent();
		yanzhengma = intent.getStringExtra("yanzhengma");
		phonenum = intent.getStringExtra("phonenum");
		yzCode = intent.getStringExtra("yzCode");
		identify = intent.getStringExtra("identify");
		isLoginEnter = intent.getBooleanExtra("isLogin",false);
		iv_pwd_first_visible = (ImageView) findViewById(R.id.iv_pwd_first_visible);
		iv_pwd_first_visible.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag starts false, so the first tap reveals the text and the next one hides
				// it again.
				pwdIsVisibleFirst = !pwdIsVisibleFirst;
				if (pwdIsVisibleFirst){
					iv_pwd_first_visible.setImageResource(R.mipmap.show);
					m_mima.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
				}else{
					iv_pwd_first_visible.setImageResource(R.mipmap.hide);
					m_mima.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
				}
				// Changing the input type can move the cursor, so it is put back at the end of the
				// text.
				m_mima.setSelection(m_mima.getText().toString().length());
			}
		});
		iv_pwd_second_visible = (ImageView) findViewById(R.id.iv_pwd_second_visible);
		iv_pwd_second_visible.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwdIsVisibleSecond = !pwdIsVisibleSecond;
				if (pwdIsVisibleSecond){
					iv_pwd_second_visible.setImageResource(R.mipmap.show);
					m_mima1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
				}else{
					iv_pwd_second_visible.setImageResource(R.mipmap.hide);
					m_mima1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
				}
				m_mima1.setSelection(m_mima1.getText().toString().length());
			}
		});
		m_mima = (ClearEditText) findViewById(R.id.et_psw1);
		m_mima1 = (ClearEditText) findViewById(R.id.et_psw2);
		m_phonenum = (TextView) findViewById(R.id.yanzheng_fasong);
		m_phonenum.setText(phonenum);
		m_title = (TextView) findViewById(R.id.tv_usual_activity_head);
		m_title.setText("重置密码");
		m_back = (ImageView) findViewById(R.id.main_title_back);
		m_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});

		m_tijiao = (Button) findViewById(R.id.btn_register);
		m_tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order and stop at the first failure: mismatch, then empty,
				// then fewer than 6 trimmed characters, then more than 16 raw characters. For
				// example, "ab   " typed twice passes the first two checks but fails at 6, because
				// trimming leaves only 2 characters.
				if (!m_mima.getText().toString()
						.equals(m_mima1.getText().toString())) {
					Toast.makeText(UserRegYanZhengActivity_FindPassword.this, "两次输入的密码不相同", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(m_mima.getText())) {
					Toast.makeText(UserRegYanZhengActivity_FindPassword.this, "密码不能为空", Toast.LENGTH_LONG)
							.show();
				} else if (m_mima.getText().toString().trim().length() < 6) {
					Toast.makeText(UserRegYanZhengActivity_FindPassword.this, "密码最少为6位", Toast.LENGTH_LONG)
							.show();
				} else if (m_mima.length() > 16) {
					Toast.makeText(UserRegYanZhengActivity_FindPassword.this, "密码最多为16位", Toast.LENGTH_LONG)
							.show();
				} else {
					// The trimmed text is sent, so "abcdef " is sent as "abcdef". getBytes() uses
					// the platform default charset.
					byte[] bt = m_mima.getText().toString().trim().getBytes();
					String token = (String)SharePreferences.getToken(UserRegYanZhengActivity_FindPassword.this, "");
					verifyPhone(token,identify,phonenum, bt);
				}
			}

		});

		// Only the first field gets the length warning; the second field is checked only through
		// the equality test on submit.
		m_mima.addTextChangedListener(watcher);
	}

	boolean pwdIsVisibleFirst = false;
	boolean pwdIsVisibleSecond = false;
	/**
	 * Countdown decremented by MyTimeTask; it starts at 30.
	 */
	private int recLen = 30;
	private int i = 1;

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Fires on every edit while the text is over 16 characters, so typing a 17th and then
			// an 18th character shows the toast twice. The text itself is not cut.
			if (s.length() > 16) {
				Toast.makeText(UserRegYanZhengActivity_FindPassword.this, "密码不能超过16位", Toast.LENGTH_SHORT).show();
			}
		}
	};


	// Validates the verification code first, then submits the new password
	private void verifyPhone(String token,final String identify,final String phonenum, final byte[]bt){
		// bt is captured here but used only inside the success branch, so nothing about the new
		// password is sent unless the code is accepted.
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", phonenum);
		params.addBodyParameter("token", token);
		params.addBodyParameter("identify", identify);
		XutilsRequestUtil.requestParamsData(params, "https://app.service.example/uc/userLoginAndRegister/validatephonecode.do", new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				JSONObject obj = new JSONObject(result);
				String msg = obj.getString("msg");
				// A non-"success" code shows the server's msg and stops. A missing "code" or "msg"
				// key makes JSONObject throw instead.
				if (obj.getString("code").equals("success")){
					RequestParams params = new RequestParams();
					params.addBodyParameter("loginname", phonenum);
					try {
						// If encoding throws, the trace is printed and the request is built
						// without a "password" parameter.
						params.addBodyParameter("password", Utils.encryptBASE64(bt));
					} catch (Exception e) {
						e.printStackTrace();
					}
					params.addBodyParameter("activationCode", identify);

					XutilsRequestUtil.requestParamsData(params, "https://app.service.example/uc/login/findPassword.do", new CallBackResponseContent() {
						@Override
						public void getResponseContent(String result) throws Exception {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							JSONObject obj = new JSONObject(result);
							String msg = obj.getString("msg");
							// This second step is judged by the msg text containing "成功", not by
							// the code field.
							if (msg.contains("成功")) {
								// Closes the earlier step of the flow through its static instance
								// before this screen, so neither remains on the back stack.
								UserFindPasswordOneActivity.instance.finish();
								finish();
								Toast.makeText(UserRegYanZhengActivity_FindPassword.this,"修改成功",Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(UserRegYanZhengActivity_FindPassword.this,msg,Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void getFailContent(String result) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							// Network failure of the reset request shows a retry toast. A failure
							// of the first, validation request only dismisses the dialog.
							Toast.makeText(getBaseContext(), "注册失败，请重试！", Toast.LENGTH_SHORT).show();
						}
					});
				}else{
					Toast.makeText(UserRegYanZhengActivity_FindPassword.this,msg,Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void getFailContent(String result) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
	/**
	 * Saves the session and the password from the first field, then finishes the login, register
	 * and current screens through their static instances.
	 */
	protected void processData() {
		SharePreferences.setToken(this, data.getToken());
		SharePreferences.setUserId(this, data.getUid());
		SharePreferences.setPassWord(this, m_mima.getText().toString());
		SharePreferences.setPhone(this, "nickname", data.getNickname());
		SharePreferences.setUserHeadUrl(this, "userHead",
				data.getHeadportrait());
		SharePreferences.setIsLoginApp(this, "isLogin", true);
		UserLoginActivity.instance.finish();
		UserRegActivity.instance.finish();
		finish();
	}

	/**
	 * Logs in with the phone number and the trimmed password from the first field, encoded the
	 * same way as in the reset request.
	 */
	public void onLoginClick() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("loginname", phonenum);
		byte[] bytes = m_mima.getText().toString().trim().getBytes();
		try {
			params.addBodyParameter("passwd",
					Utils.encryptBASE64(bytes));
		} catch (Exception e) {
			e.printStackTrace();
		}

		XutilsRequestUtil.requestParamsData(params, "https://app.service.example/uc/userLoginAndRegister/dologin.do",
				new CallBackResponseContent() {
					@Override
					public void getResponseContent(String result)
							throws Exception {
						JSONObject obj = new JSONObject(result);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						String msg = obj.getString("msg");
						// The server message is shown whether or not the code is "success".
						Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
								.show();
						if ("success".equals(obj.getString("code"))) {
							UserLoginActivity.instance.finish();
							JSONObject object = obj.getJSONObject("data");
							// Each getString throws if its key is absent. The catch then skips
							// every later field, so data may be only partly filled when
							// processDataPhone runs.
							try {
								data.setCreatetime(object.getString("createtime"));
								data.setContinuousdate(object.getString("continuousdate"));
								data.setRoleId(object.getString("roleId"));
								data.setContactsmail(object.getString("contactsmail"));
								data.setLoginstatus(object.getString("loginstatus"));
								data.setToken(object.getString("token"));
								data.setUid(object.getString("uid"));
								data.setContactsphone(object.getString("contactsphone"));
								data.setHeadportrait(object.getString("headportrait"));
								data.setNickname(object.getString("nickname"));
								data.setContactsname(object.getString("contactsname"));
								data.setStatus(object.getString("status"));
								data.setCounty(object.getString("county"));
								data.setCity(object.getString("city"));
								data.setProvince(object.getString("province"));
								data.setStandby1(object.getString("standby1"));
								data.setAddress(object.getString("address"));
								data.setDuty(object.getString("duty"));
								data.setBirthday(object.getLong("birthday"));
								data.setUnit(object.getString("unit"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							MobclickAgent.onProfileSignIn(data.getUid());
							processDataPhone();
							// commit writes the "is_request_zhiku" flag synchronously, after the
							// profile has been saved.
							SharedPreferences preferences = getSharedPreferences("zhiku",
									Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("is_request_zhiku", true);
							editor.commit();
						}
					}

					@Override
					public void getFailContent(String result) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						Toast.makeText(UserLoginActivity.instance, "请检查网络",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Copies data into SharePreferences, starts the comment SDK session, returns the profile to
	 * the caller with result code 0, and finishes the screen. Callers must match code 0 to read
	 * mUserName, userHead and userToken.
	 */
	protected void processDataPhone() {
		SharePreferences.setTheCounty(this, data.getCounty());
		SharePreferences.setTheCity(this, data.getCity());
		SharePreferences.setTheProvince(this, data.getProvince());
		SharePreferences.setTheName(this, data.getStandby1());
		SharePreferences.setTheAddress(this, data.getAddress());
		SharePreferences.setTheDuty(this, data.getDuty());
		SharePreferences.setTheBirthday(this, data.getBirthday());
		SharePreferences.setTheUnit(this, data.getUnit());
		SharePreferences.setToken(this, data.getToken());
		SharePreferences.setUserId(this, data.getUid());
		// The password is taken from the second field here, while processData uses the first.
		SharePreferences.setPassWord(this, m_mima1.getText().toString());
		SharePreferences.setPhone(this, "nickname", data.getNickname());
		SharePreferences.setUserHeadUrl(this, "userHead",
				data.getHeadportrait());
		SharePreferences.setIsLoginApp(this, "isLogin", true);

		SharePreferences.setToken(this, data.getToken());
		// The second branch runs only when headportrait is empty, so passing "" there matches the
		// value the other branches pass. Every branch hands uid, nickname and headportrait through
		// unchanged.
		if (data.getNickname().equals("") && !data.getHeadportrait().equals("")) {
			CySDKUtil.ssLogin(activity, data.getUid(),
					data.getNickname(),
					data.getHeadportrait());
		} else if (!data.getNickname().equals("")
				&& data.getHeadportrait().equals("")) {
			CySDKUtil.ssLogin(activity, data.getUid(),
					data.getNickname(),
					"");
		} else if (data.getNickname().equals("")
				&& data.getHeadportrait().equals("")) {
			CySDKUtil.ssLogin(activity, data.getUid(),
					data.getNickname(),
					data.getHeadportrait());
		} else {
			CySDKUtil.ssLogin(activity, data.getUid(),
					data.getNickname(),
					data.getHeadportrait());
		}
		Bundle bundle = new Bundle();
		bundle.putString("mUserName", data.getNickname());
		bundle.putString("userHead", data.getHeadportrait());
		bundle.putString("userToken", data.getToken());
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		setResult(0, mIntent);
		finish();
	}

	/**
	 * Prints the raw response and maps it with Gson onto LoginBean. Missing JSON fields stay null.
	 */
	private LoginBean parserJson(String json) {
		System.out.println("json----------------------"+json);
		Gson gson = new Gson();
		return gson.fromJson(json, LoginBean.class);
	}

	/**
	 * Unlike onLoginClick, this takes the token from bean.data.auth and the profile from
	 * bean.data.userinfo. It returns the phone number, not the nickname, as mUserName.
	 */
	private void regSucceed(String json) {
		LoginBean bean = parserJson(json);
		SharePreferences.setToken(this, bean.data.auth);
		SharePreferences.setUserId(this, bean.data.userinfo.uid);
		SharePreferences.set(this, "password", m_mima.getText().toString());
		SharePreferences.setPhone(this, "nickname", bean.data.userinfo.nickname);
		SharePreferences.setUserHeadUrl(this, "userHead",
				bean.data.userinfo.avatar);
		SharePreferences.setIsLoginApp(this, "isLogin", true);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("mUserName", phonenum);
		bundle.putString("userHead", bean.data.userinfo.avatar);
		intent.putExtras(bundle);
		setResult(0, intent);
		if (isLoginEnter){
			UserLoginActivity.instance.finish();
		}
		UserRegActivity.instance.finish();
		// instance was set to this in onCreate, so both calls finish this same activity.
		instance.finish();
		finish();
	}

	/**
	 * Only builds the dialog. A caller has to assign it to dialog and show it before the dismiss
	 * checks in the callbacks can affect it.
	 */
	private ProgressDialog getProgressBar() {
		ProgressDialog mypDialog = new ProgressDialog(this);
		// //实例化
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// //设置进度条风格，风格为圆形，旋转的
		mypDialog.setMessage("页面加载中，请稍候..");
		// //设置ProgressDialog 提示信息
		mypDialog.setIndeterminate(false);
		// //设置ProgressDialog 的进度条是否不明确
		mypDialog.setCancelable(true);
		// //设置ProgressDialog 是否可以按退回按键取消
		return mypDialog;
	}

	/**
	 * Uses the superclass back handling, the same as the system back key.
	 */
	private void onBackClick() {
		super.onBackPressed();

	}

	/**
	 * Each run posts the decrement to the UI thread, so recLen is only changed there. cancel()
	 * resolves to this TimerTask, so it stops after the 30th run brings recLen to 0.
	 */
	class MyTimeTask extends TimerTask {

		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					recLen--;
					if (recLen <= 0) {
						cancel();

					}
				}
			});
		}
	}

}
