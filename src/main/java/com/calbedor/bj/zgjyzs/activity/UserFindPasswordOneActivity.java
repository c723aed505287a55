/*
 * Handles the first step of password recovery: the user enters a phone number, a picture captcha
 * and an SMS code. A session key from CodeUtils ties the captcha image to every later request.
 * Tapping the refresh image makes a new key and reloads the picture. Tapping the SMS button starts
 * a 60-second countdown and asks the server to send the code. Confirming first checks the inputs
 * locally, then verifies the picture captcha on the server, and only after that succeeds verifies
 * the SMS code. If both pass, it opens UserRegYanZhengActivity_FindPassword with the phone, both
 * codes and the key.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.CodeUtils;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.Utils;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.wigdet.ClearEditText;

import org.json.JSONObject;

public class UserFindPasswordOneActivity extends UmengBaseActivity implements
		TextWatcher, View.OnClickListener {
	private ImageView m_back;
	/**
	 * Assigned the newest instance in onCreate.
	 */
	public static UserFindPasswordOneActivity instance;
	private Button mButton;
	private TimeCount time;

	private EditText mEditNumber;// 注册手机号
	private String inputData;
	/**
	 * Set by vertifiedCode from the phone-format check on the trimmed input.
	 */
	private boolean isPhone = false;
	private boolean isEmail = false;

	private ClearEditText et_duanxin_number; //短信验证码
	
	private ClearEditText et_yzm;// 验证码
	
	private ImageView img_yzm;// 图片验证码

	private ImageView iv_huanyizhang;// 换一张按钮
	private Button bt_getyanzhengma;// 获取短信验证码按钮

	/**
	 * Generated on the client and sent as sessionkey both in the image URL and in the
	 * validate/send requests, so the value must stay the same between showing the picture and
	 * submitting the answer.
	 */
	private String yzCode;// 图片验证码的sessionkey
	private String isNumber;

	private CodeUtils codeUtils;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.user_activity_find_password_one);
		instance = this;
		et_yzm = (ClearEditText) findViewById(R.id.et_yzm_number);
		et_duanxin_number = (ClearEditText) findViewById(R.id.et_duanxin_number);
		img_yzm = (ImageView) findViewById(R.id.img_yzm);

		codeUtils = CodeUtils.getInstance();

		// 获取验证码
		yzCode = codeUtils.createCode();

		// The key is embedded in the image URL so the captcha drawn by the server is bound to it.
		UniversalImageLoadTool.disPlay("http://app.newsportal.example/uc/image/getImage.do?sessionkey=" + yzCode, img_yzm, this);

		// Runs for 60000 ms and ticks every 1000 ms, so the button label counts down from about 60
		// seconds to 1.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

		bt_getyanzhengma = (Button) findViewById(R.id.bt_getyanzhengma);
		iv_huanyizhang = (ImageView) findViewById(R.id.iv_huanyizhang);

		iv_huanyizhang.setOnClickListener(this);
		bt_getyanzhengma.setOnClickListener(this);

		m_back = (ImageView) this.findViewById(R.id.main_title_back);

		m_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});

		mButton = (Button) findViewById(R.id.btn_phone_mail);
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				vertifiedCode();
			}
		});
		mEditNumber = (EditText) findViewById(R.id.edit_findpassword_one);
		// This inner watcher only warns about length; it does not limit what can be typed.
		mEditNumber.addTextChangedListener(watcher);
	}

	private void onBackClick() {
		super.onBackPressed();
	}

	/**
	 * The View parameter gives this method the signature that layout android:onClick handlers
	 * need.
	 */
	public void backClick(View view) {
		onBackPressed();
	}

	public void clearEditClick(View view) {
		mEditNumber.setText("");
	}

	/**
	 * 校验手机号和验证码是否填写正确
	 */
	private void vertifiedCode() {
		if (TextUtils.isEmpty(mEditNumber.getText())) {
			Toast.makeText(UserFindPasswordOneActivity.this, "手机号不能为空",
					Toast.LENGTH_LONG).show();
		    
		}else{
			// The number is trimmed only for this format check; the requests send the raw text.
			isPhone = Utils.isMobileNO(mEditNumber
					.getText().toString().trim());
			if (!isPhone) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG)
						.show();
			} else if (TextUtils.isEmpty(et_yzm.getText())) {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
			}
			else if (TextUtils.isEmpty(et_duanxin_number.getText())) {
				Toast.makeText(this, "短信验证码不能为空", Toast.LENGTH_LONG).show();
			}else {
				// Only starts the server-side picture check; the SMS check is chained from that
				// call's success callback.
				validationGraphics();// 图片验证
			}
			
		}

	}

	
	/**
	 * 短信验证码验证
	 */
	private void MessageAuthentication() {
		RequestParams params1 = new RequestParams();
		params1.addBodyParameter("loginname", mEditNumber.getText().toString());
		params1.addBodyParameter("identify", et_duanxin_number.getText().toString());
		XutilsRequestUtil.requestParamsData(params1,"https://app.newsportal.example/uc/userLoginAndRegister/fPwdValiCoad.do", new CallBackResponseContent() {
							@Override
							public void getResponseContent(String result)
									throws Exception {
								JSONObject obj = new JSONObject(result);
								String msg = obj.getString("msg");
								if (obj.getString("code").equals("success")) {
									 Intent intent = new Intent(
									 UserFindPasswordOneActivity.this,
									 UserRegYanZhengActivity_FindPassword.class);
									 intent.putExtra("yanzhengma",
									 et_yzm.getText().toString());
									 intent.putExtra("phonenum",
									 mEditNumber.getText().toString());
									intent.putExtra("identify",
									 et_duanxin_number.getText().toString());
									 intent.putExtra("yzCode", yzCode);
									 startActivity(intent);
								} else {
									Toast.makeText(UserFindPasswordOneActivity.this, msg, Toast.LENGTH_SHORT).show();
								}
							}

		

							@Override
							public void getFailContent(String result) {
								// The network-failure text reuses the picture-check message.
								Toast.makeText(
										UserFindPasswordOneActivity.this
												.getBaseContext(),
										"图形验证失败，请重试！", Toast.LENGTH_SHORT).show();
							}
						});
	}
	
	
	/**
	 * 图片验证码验证
	 */
	private void validationGraphics() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionkey", yzCode);
		params.addBodyParameter("safecode", et_yzm.getText().toString());
		XutilsRequestUtil.requestParamsData(params,"https://app.newsportal.example/uc/userLoginAndRegister/validateSafecode.do",
				new CallBackResponseContent() {
					@Override
					public void getResponseContent(String result)
							throws Exception {
						JSONObject obj = new JSONObject(result);
						 if (obj.getString("code").equals("success")) {
							 MessageAuthentication();
							 }
							else{
							 	String msg = obj.getString("msg");
							 	// Any message containing the character "0" is not shown. For
							 	// example, a msg of "0" produces no toast.
							 	if (!msg.contains("0")) {
									Toast.makeText(
											UserFindPasswordOneActivity.this,
											msg, Toast.LENGTH_SHORT).show();
								}
							 }
					}

					@Override
					public void getFailContent(String result) {
						Toast.makeText(
								UserFindPasswordOneActivity.this.getBaseContext(),
								"图形验证失败，请重试！", Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	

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
			// Warns only when the length becomes exactly 12, e.g. when typing the 12th digit. A
			// paste that jumps from 10 to 13 characters shows nothing, and nothing is truncated.
			int len = s.length();
			if (len == 12) {
				Toast.makeText(UserFindPasswordOneActivity.this, "手机号不能超过11位", Toast.LENGTH_SHORT)
						.show();
			}
		}

	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Makes mButton unclickable while text is changing. The matching onTextChanged below turns
		// it back on, so it ends up clickable after each change.
		mButton.setClickable(false);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		mButton.setClickable(true);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 倒计时类
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			bt_getyanzhengma.setText("重新获取验证码");
			bt_getyanzhengma.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			bt_getyanzhengma.setClickable(false);
			bt_getyanzhengma.setText(millisUntilFinished / 1000 + "秒后可重新发送");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_huanyizhang:
			// A new key invalidates the old picture, so the typed answer is cleared to avoid
			// sending it against the wrong key.
			yzCode = codeUtils.createCode();
			UniversalImageLoadTool.disPlay("http://app.newsportal.example/uc/image/getImage.do?sessionkey=" + yzCode, img_yzm, this);
			et_yzm.setText("");
			break;
		case R.id.bt_getyanzhengma:
			// The timer starts before the request so the button is disabled right away.
			// CountDownTimer.cancel() does not call onFinish, so the failure paths call onFinish()
			// themselves to restore the button and then cancel().
			time.start();
			RequestParams params1 = new RequestParams();
			String url1 = "https://app.newsportal.example/uc/userLoginAndRegister/fPwdSendCoadone.do";
			params1.addBodyParameter("loginname", mEditNumber.getText().toString());
			params1.addBodyParameter("flag", "findpwd");
			params1.addBodyParameter("sessionkey", yzCode);
			params1.addBodyParameter("safecode", et_yzm.getText().toString());
			XutilsRequestUtil.requestParamsData(params1, url1,
					new CallBackResponseContent() {

						@Override
						public void getResponseContent(String result)
								throws Exception {
							JSONObject obj = new JSONObject(result);

							if (obj.getString("code").equals("success")) {
								Toast.makeText(
										UserFindPasswordOneActivity.this, "发送成功",
										Toast.LENGTH_SHORT).show();
							} else {
								String msg = obj.getString("msg");
								// A picture-captcha error resets the timer here. Execution then
								// continues to the else branch below, which toasts the same msg
								// unless it contains "0".
								if (msg.equals("图形验证码输入有误")) {
									time.onFinish();
									time.cancel();
								}
								if (msg.equals("请输入图形验证码")) {
									time.onFinish();
									time.cancel();
								}
								// A bad-number reply shows its own wording instead of the server
								// msg, and also resets the timer.
								if (msg.equals("请输入正确邮箱/手机")) {
									Toast.makeText(
											UserFindPasswordOneActivity.this,
											"请输入正确的手机号", Toast.LENGTH_SHORT).show();
									time.onFinish();
									time.cancel();
								} else if (!msg.contains("0")) {
									Toast.makeText(UserFindPasswordOneActivity.this, msg, Toast.LENGTH_SHORT)
											.show();
								}
							}
						}

						@Override
						public void getFailContent(String result) {
							// A network failure re-enables the button at once so the user can
							// request a new code.
							time.onFinish();
							time.cancel();
							Toast.makeText(UserFindPasswordOneActivity.this,
									"发送失败，请重试！", Toast.LENGTH_SHORT).show();
						}
					});
			break;
		}
	}
}
