/*
 * Drives the sign-up or phone-binding screen through a chain of server checks before handing off
 * to the next screen. The register button first runs local checks, then validationGraphics, then
 * MessageAuthentication, then validatePhone, and each step starts the next only when its JSON
 * reply has code "success". A final "success" opens UserRegYanZhengActivity; otherwise a "bind"
 * entry calls bindPhone. The session key yzCode is shared by the captcha image URL, the captcha
 * check and the SMS request, so all three must use the same value. TimeCount locks the SMS button
 * for 60 seconds after each send.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.User;
import com.calbedor.bj.zgjyzs.dao.UserDB;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.CodeUtils;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.Utils;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.wigdet.ClearEditText;

import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as the click listener for the register button, the captcha refresh image and
 * the SMS button, and dispatches them by view id in onClick.
 */
public class UserRegActivity extends UmengBaseActivity implements View.OnClickListener {
	/**
	 * Static and set in initView, so it keeps pointing at the most recently created screen until
	 * another one replaces it.
	 */
	public static UserRegActivity instance = null;

	private ClearEditText etRegisterNum;
	private ClearEditText et_yzm;
	private ClearEditText et_duanxin_number;
	private ClearEditText etPsw;

	private ImageView img_yzm;
	private Button bt_getyanzhengma;
	/**
	 * Session key from CodeUtils that ties the captcha image to the typed answer; each refresh
	 * replaces it, and requests read the current value.
	 */
	private String yzCode;
	private CodeUtils codeUtils; 
	private ImageView iv_huanyizhang;
	/**
	 * Countdown created once in initView and reused for every SMS send via start().
	 */
	private TimeCount time;
	private ImageView m_back;
	/**
	 * Intent extra; "bind" switches the title and makes an already-registered phone go to
	 * bindPhone instead of showing an error.
	 */
	private String type;
	/** 判断注册还是登录进入 */
	private boolean isLog;
	/** 处理用户协议的回调标志位 */
	private int USERHTTPDEAL_RESULT = 1;
	/** 用户协议 */
	private TextView tvHttpDeal;
	/** 判断是否为有效手机号，默认false */
	private boolean isPhone = false;

	/**
	 * initView must run before initData, because initData writes to a view but reads no other
	 * fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_reg);
		initView();
		initData();
	}

	private void initView() {
		// 将当前 Activity 对象赋值给共享的 Activity 引用, 以便其他 Activity 可以通过引用值操作该Activity
		instance = this;

		et_yzm = (ClearEditText) findViewById(R.id.et_yzm_number);
		et_duanxin_number = (ClearEditText) findViewById(R.id.et_duanxin_number);
		img_yzm = (ImageView) findViewById(R.id.img_yzm);
		findViewById(R.id.btn_register).setOnClickListener(
				UserRegActivity.this);
		// The first captcha image loads here with a fresh key; the refresh image repeats the same
		// two steps in onClick.
		codeUtils = CodeUtils.getInstance();
		yzCode = codeUtils.createCode();
		UniversalImageLoadTool.disPlay("http://app.example/jybuc/image/getImage.do?sessionkey="
				+ yzCode, img_yzm, this);
		// Total 60000 ms with a tick every 1000 ms, so the SMS button counts down about 60 times.
		time = new TimeCount(60000, 1000);
		bt_getyanzhengma = (Button) findViewById(R.id.bt_getyanzhengma);
		iv_huanyizhang = (ImageView) findViewById(R.id.iv_huanyizhang);
		iv_huanyizhang.setOnClickListener(UserRegActivity.this);
		bt_getyanzhengma.setOnClickListener(UserRegActivity.this);
		etRegisterNum = (ClearEditText) findViewById(R.id.et_phone_number);
		etPsw = (ClearEditText)findViewById(R.id.et_psw);
		
		tvHttpDeal = (TextView)findViewById(R.id.tv_read_http_deal);
		SpannableString span = new SpannableString("点击“下一步”表示同意中教之声用户协议");
		// Colours and underlines from character 11 to the end, the trailing eight-character
		// agreement title of the 19-character prompt.
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#3169b3")), 11, span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		span.setSpan(new UnderlineSpan(), 11, span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tvHttpDeal.setText(span);

		// 返回键监听
		m_back = (ImageView) findViewById(R.id.main_title_back);
		m_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
		
		/*设置跳转到中教之声用户协议的监听事件*/
		tvHttpDeal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserRegActivity.this,UserHttpDealActivity.class);
				startActivityForResult(intent, USERHTTPDEAL_RESULT);
			}
		});
		
		// Only the phone field is watched; the other inputs are checked on submit.
		etRegisterNum.addTextChangedListener(watcher);
	}

	private void onBackClick() {
		super.onBackPressed();
	}

	/**
	 * Reads the isLogin and type extras, which are later passed on to the verification screen
	 * unchanged.
	 */
	private void initData() {
		isLog = getIntent().getBooleanExtra("isLogin", false);
		type = getIntent().getStringExtra("type");
		TextView tv = (TextView) findViewById(R.id.textView6);
		if ("bind".equals(type)) {
			tv.setText("绑定手机号");
		} else {
			tv.setText("注册");
		}
	}

	public void backClick(View v) {
		super.onBackPressed();
	}

	/**
	 * Checks run in order and stop at the first failure: phone empty, phone format, captcha empty,
	 * SMS code empty, then a local duplicate. Only when all pass does the server chain start.
	 */
	public void getIdentityNumClick() {
		if (TextUtils.isEmpty(etRegisterNum.getText())) {
			Toast toast = Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG);
			toast.show();
		} else {
			// The format check uses trimmed text, but the duplicate check and the requests send
			// the untrimmed text.
			isPhone = Utils.isMobileNO(etRegisterNum.getText().toString().trim());
			if(!isPhone){
				Toast toast = Toast.makeText(this, "输入号码格式不正确",Toast.LENGTH_LONG);
				toast.show();
				return;
			}
			if (TextUtils.isEmpty(et_yzm.getText())) {
				Toast toast = Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG);
				toast.show();
			} else {
				if (TextUtils.isEmpty(et_duanxin_number.getText())) {
					Toast toast = Toast.makeText(this, "短信验证码不能为空",
							Toast.LENGTH_LONG);
					toast.show();
				} else {
					
					// Compares the phone against every locally stored user. On a match it clears
					// the field and stops before any request is sent.
					List<User> user = UserDB.findAll(this, "user");
					for (User item : user) {
						if (etRegisterNum.getText().toString()
								.equals(item.getPhonenum())) {
							Toast toast = Toast.makeText(this, "该用户已存在",
									Toast.LENGTH_LONG);
							toast.show();
							etRegisterNum.setText("");
							return;
						}
					}
					validationGraphics();
				}
			}
		}
	}

	/**
	 * Last step of the chain; it runs only after both the captcha and the SMS code have been
	 * accepted.
	 */
	private void validatePhone() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", etRegisterNum.getText().toString());
		XutilsRequestUtil.requestParamsData(params,
				  "https://app.example/jybuc/comUserManage/ifRepetPhone.do",
				new CallBackResponseContent() {

					public void getResponseContent(String result)
							throws Exception {
						JSONObject jsonobject = new JSONObject(result);
						String code = jsonobject.getString("code");
						// "success" means the phone is not yet registered. The four inputs, the
						// session key and both intent extras are forwarded so the next screen can
						// finish sign-up.
						if (code.equals("success")) {
							Intent mIntent = new Intent(UserRegActivity.this,
									UserRegYanZhengActivity.class);
							mIntent.putExtra("yanzhengma", et_yzm.getText().toString());
							mIntent.putExtra("phonenum", etRegisterNum.getText().toString());
							mIntent.putExtra("identify", et_duanxin_number.getText().toString());
							mIntent.putExtra("yzCode", yzCode);
							mIntent.putExtra("isLogin", isLog);
							mIntent.putExtra("type", type);
							 startActivity(mIntent);
						} else {
							// 绑定手机号
							if ("bind".equals(type)) {
								bindPhone();
							} else {
								Toast.makeText(UserRegActivity.this, "该手机已注册",  
				                        Toast.LENGTH_SHORT).show();
							}

						}

					}

					public void getFailContent(String result) {
						Toast.makeText(UserRegActivity.this.getBaseContext(),
								"图形验证失败，请重试！", Toast.LENGTH_SHORT).show();

					}

				});

	}

	/**
	 * Links the phone to the account identified by the stored "weixinToken", which defaults to an
	 * empty string if none is stored. The SMS code is sent as activationCode.
	 */
	private void bindPhone() {
		String token = (String) SharePreferences.get(UserRegActivity.this,
				"weixinToken", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", etRegisterNum.getText().toString());
		params.addBodyParameter("activationCode", et_duanxin_number.getText()
				.toString());
		params.addBodyParameter("password", "");
		params.addBodyParameter("token", token);
		XutilsRequestUtil.requestParamsData(params,
				  "https://app.example/jybuc/login/bindphone.do",
				new CallBackResponseContent() {

					public void getResponseContent(String result)
							throws Exception {
						JSONObject jsobject = new JSONObject(result);
						String msg = jsobject.getString("msg");
						String code = jsobject.getString("code");
						if (code.equals("success")) {
							Toast.makeText(UserRegActivity.this, "手机绑定成功", Toast.LENGTH_SHORT)
									.show();
							// The bound phone becomes the saved current account before the screen
							// closes.
							SharePreferences.set(UserRegActivity.this,"current_account", etRegisterNum.getText().toString());
							finish();
						} else {
							Toast.makeText(UserRegActivity.this, msg, Toast.LENGTH_SHORT)
									.show();
						}

					}

					public void getFailContent(String result) {
						Toast.makeText(UserRegActivity.this.getBaseContext(),
								"绑定失败，请重试！", Toast.LENGTH_SHORT).show();

					}

				});

	}

	/**
	 * Checks the SMS code against the phone; success continues to validatePhone.
	 */
	private void MessageAuthentication() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("loginname", etRegisterNum.getText().toString());
		params.addBodyParameter("identify", et_duanxin_number.getText()
				.toString());
		XutilsRequestUtil.requestParamsData(params,
				  "https://app.example/jybuc/userLoginAndRegister/fPwdValiCoad.do",
				new CallBackResponseContent() {

					public void getResponseContent(String result)
							throws Exception {
						JSONObject jsobject = new JSONObject(result);
						String msg = jsobject.getString("msg");
						String code = jsobject.getString("code");
						if (code.equals("success")) {
							validatePhone();
						} else {
							Toast.makeText(UserRegActivity.this, msg, Toast.LENGTH_SHORT)
									.show();
						}

					}

					public void getFailContent(String result) {
						Toast.makeText(UserRegActivity.this.getBaseContext(),
								"图形验证失败，请重试！", Toast.LENGTH_SHORT).show();

					}

				});

	}

	/*
	 * 图形验证
	 */
	private void validationGraphics() {
		// First server step: the typed answer must match the image generated for yzCode.
		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionkey", yzCode);
		params.addBodyParameter("safecode", et_yzm.getText().toString());
		XutilsRequestUtil
		.requestParamsData(
				params,
				  "https://app.example/jybuc/userLoginAndRegister/validateSafecode.do",
				new CallBackResponseContent() {

					public void getResponseContent(String result)
							throws Exception {
						JSONObject jsobject = new JSONObject(result);
						String code = jsobject.getString("code");
						if (code.equals("success")) {
							MessageAuthentication();
						} else {
							String msg = jsobject.getString("msg");
							// Any failure message containing the character "0" is suppressed, so
							// no toast is shown for it.
							if (msg.contains("0")) {
							} else {
								Toast.makeText(UserRegActivity.this, msg, Toast.LENGTH_SHORT)
										.show();
							}
						}
					}

					public void getFailContent(String result) {
						Toast.makeText(UserRegActivity.this.getBaseContext(),
								"图形验证失败，请重试！", Toast.LENGTH_SHORT).show();

					}

				});
	}

	@Override
	public void onClick(View v) {
		// Each button is handled here by view id. The default case ignores any other view that
		// reaches this listener.
		switch (v.getId()) {
		case R.id.btn_register:
			getIdentityNumClick();
			break;
		case R.id.iv_huanyizhang:
			// Replaces the key and reloads the image. The typed answer is cleared because it
			// belonged to the old image.
			yzCode = codeUtils.createCode();
			UniversalImageLoadTool.disPlay("http://app.example/jybuc/image/getImage.do?sessionkey="
					+ yzCode, img_yzm, this);
			et_yzm.setText("");
			break;
		case R.id.bt_getyanzhengma:
			// The countdown starts before the request and without any input check. The reply
			// handlers below stop it early on listed errors.
			time.start();
			RequestParams params = new RequestParams();
			params.addBodyParameter("loginname", etRegisterNum.getText()
					.toString());
			params.addBodyParameter("flag", "register");
			params.addBodyParameter("sessionkey", yzCode);
			params.addBodyParameter("safecode", et_yzm.getText().toString());
			XutilsRequestUtil
					.requestParamsData(
							params,
							  "https://app.example/jybuc/userLoginAndRegister/fPwdSendCoadone.do",
							new CallBackResponseContent() {

								public void getResponseContent(String result)
										throws Exception {
									JSONObject jsobject = new JSONObject(result);
									String code = jsobject.getString("code");
									if (code.equals("success")) {
										Toast.makeText(UserRegActivity.this,
												"发送成功", Toast.LENGTH_SHORT).show();
									} else {
										String msg = jsobject.getString("msg");
										if (msg.equals("图形验证码输入有误")) {
											// Calling onFinish directly restores the button's text
											// and clickability at once, and cancel stops further
											// ticks from disabling it again.
											time.onFinish();
											time.cancel();
										}
										if (msg.equals("请输入图形验证码")) {
											time.onFinish();
											time.cancel();
										}
										if (msg.equals("请输入正确邮箱/手机")) {
											Toast.makeText(UserRegActivity.this,
													"请输入正确的手机号",
													Toast.LENGTH_SHORT).show();
											time.onFinish();
											time.cancel();
										} else {
											// As in validationGraphics, messages containing "0"
											// produce no toast.
											if (msg.contains("0")) {
											} else {
												Toast.makeText(
														UserRegActivity.this,
														msg, Toast.LENGTH_SHORT).show();
											}
										}
									}

								}

								public void getFailContent(String result) {
									// On a transport failure the button is re-enabled right away
									// so the user can retry.
									time.cancel();
									time.onFinish();
									Toast.makeText(UserRegActivity.this,
											"发送失败，请重试！", Toast.LENGTH_SHORT).show();
								}

							});
			break;
		default:
			break;
		}
	}

	/**
	 * Inner class so it can update the activity's SMS button directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		/**
		 * Restores the button when time runs out or when a reply handler calls it directly.
		 */
		@Override
		public void onFinish() {// 计时完毕时触发
			bt_getyanzhengma.setText("重新获取验证码");
			bt_getyanzhengma.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			bt_getyanzhengma.setClickable(false);
			// Integer division truncates, so 42999 ms remaining shows as 42.
			bt_getyanzhengma.setText(millisUntilFinished / 1000 + "秒后可重新发送");

		}

	}
	
	/*监听手机号的输入结束，若输入超过11位，给用户手机号码超过11位的提示*/
	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {		
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Fires only when the length becomes exactly 12, including when deleting down from 13,
			// and not at 13 or more.
			if(s.length() == 12){
				Toast.makeText(UserRegActivity.this, "号码不能超过11位", Toast.LENGTH_SHORT).show();
			}
		}
	};

}
