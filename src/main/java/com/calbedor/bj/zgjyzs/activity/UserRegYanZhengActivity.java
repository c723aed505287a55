/*
 * Lets a user who has received a phone verification code choose a password, then either registers
 * that phone or binds it to the account behind a stored weixinToken, and after registering signs
 * the user straight in. onCreate reads the phone number, code, session key and identify value from
 * the launching intent and wires the views. The submit button validates both password fields,
 * Base64-encodes the password into pwd and calls verifyPhone. A successful check leads to
 * bindPhone when the intent's type is "bind"; otherwise it leads to registerPhone and then
 * goToLogin, which hands the login data to processDataPhone. The pwd field is shared state that
 * all these requests read, so it is set on submit before any of them run.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.app.ProgressDialog;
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
import com.calbedor.bj.zgjyzs.bean.User;
import com.calbedor.bj.zgjyzs.dao.UserDB;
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

public class UserRegYanZhengActivity extends UmengBaseActivity {
    // 是否从登录页进入
    private boolean isLoginEnter;
    /**
     * Intent extras: yanzhengma is sent as safecode and yzCode as sessionkey at registration, and
     * type chooses binding when it equals "bind".
     */
    private String phonenum, yanzhengma, type;
    private TextView m_title;
    private ImageView m_back;
    private ClearEditText m_mima, m_mima1;
    private Button m_tijiao;
    /**
     * Each request callback that touches it checks for null and isShowing before dismissing, so a
     * missing or already closed dialog is skipped.
     */
    ProgressDialog dialog = null;
    private TextView m_phonenum;
    /**
     * Counted down once per MyTimeTask tick; starting from 30, the task cancels itself on the 30th
     * tick, when the value reaches 0.
     */
    private int recLen = 30;//倒计时30秒
    private String yzCode;
    private String identify;
    /**
     * Base64 form of the trimmed password, written on submit and sent by the register, bind and
     * login requests; if encoding throws, it keeps its previous value, which starts empty.
     */
    private String pwd = "";
    private ImageView iv_pwd_first_visible;
    private ImageView iv_pwd_second_visible;
    /**
     * Visibility flags for the two password fields, flipped by their eye icons; both start false.
     */
    boolean pwdIsVisibleFirst = false;
    boolean pwdIsVisibleSecond = false;
    /**
     * Set in onCreate so request callbacks and other screens can finish this screen through it.
     */
    public static UserRegYanZhengActivity instance;

    /**
     * Reads the intent extras and binds the views. The eye-icon listeners use m_mima and m_mima1,
     * which are looked up later in this method; this works because clicks can only arrive after
     * onCreate returns.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_reg_yan_zheng);
        instance = this;
        Intent intent = getIntent();
        iv_pwd_first_visible = (ImageView) findViewById(R.id.iv_pwd_first_visible);
        iv_pwd_first_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdIsVisibleFirst = !pwdIsVisibleFirst;
                if(pwdIsVisibleFirst) {
                    iv_pwd_first_visible.setImageResource(R.mipmap.show);
                    // The visible-password variation shows the characters, and it is combined with
                    // the text class because an input type needs a class.
                    m_mima.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
                }else{
                    iv_pwd_first_visible.setImageResource(R.mipmap.hide);
                    m_mima.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // current text.
                m_mima.setSelection(m_mima.getText().toString().length());
            }
        });

        iv_pwd_second_visible = (ImageView) findViewById(R.id.iv_pwd_second_visible);
        iv_pwd_second_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdIsVisibleSecond = !pwdIsVisibleSecond;
                if(pwdIsVisibleSecond) {
                    iv_pwd_second_visible.setImageResource(R.mipmap.show);
                    m_mima1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
                }else{
                    iv_pwd_second_visible.setImageResource(R.mipmap.hide);
                    m_mima1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                }
                m_mima1.setSelection(m_mima1.getText().toString().length());
            }
        });
        // Each value is null when its extra is missing; phonenum is shown on screen and sent in
        // every request.
        yanzhengma = intent.getStringExtra("yanzhengma");
        phonenum = intent.getStringExtra("phonenum");
        yzCode = intent.getStringExtra("yzCode");
        identify = intent.getStringExtra("identify");
        // Defaults to false when the extra is absent, so the login screen is closed only when the
        // caller asked for it.
        isLoginEnter = intent.getBooleanExtra("isLogin", false);
        type = getIntent().getStringExtra("type");
        m_mima = (ClearEditText) findViewById(R.id.et_psw1);
        m_mima1 = (ClearEditText) findViewById(R.id.et_psw2);
        m_phonenum = (TextView) findViewById(R.id.yanzheng_fasong);
        m_phonenum.setText(phonenum);
        m_title = (TextView) findViewById(R.id.tv_usual_activity_head);
        m_title.setText("设置密码");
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
                // Checks run in this order: mismatch, empty, fewer than 6 characters after
                // trimming, then more than 16 raw characters. Example: "  abc12 " typed in both
                // fields passes the match and empty checks, but it trims to 5 characters and is
                // rejected.
                if (!(m_mima.getText().toString()).equals(m_mima1.getText().toString())) {
                    Toast.makeText(UserRegYanZhengActivity.this, "两次输入的密码不相同", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(m_mima.getText())) {
                    Toast.makeText(UserRegYanZhengActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
                } else if (m_mima.getText().toString().trim().length() < 6) {
                    Toast.makeText(UserRegYanZhengActivity.this, "密码最少为6位", Toast.LENGTH_LONG).show();
                } else if (m_mima.length() > 16) {
                    Toast.makeText(UserRegYanZhengActivity.this, "密码最多为16位", Toast.LENGTH_LONG).show();
                } else {
                    // Only the trimmed text is encoded, and getBytes uses the platform default
                    // charset.
                    byte[] bt = m_mima.getText().toString().trim().getBytes();
                    try {
                        pwd = Utils.encryptBASE64(bt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The stored token, or an empty string when none is saved, goes to the code
                    // check with the phone and identify.
                    String token = (String) SharePreferences.getToken(UserRegYanZhengActivity.this, "");
                    verifyPhone(token, identify, phonenum);
                }
            }
        });
        m_mima.addTextChangedListener(watcher);
    }

    /**
     * Only warns: once the text passes 16 characters, every further change shows a toast, but the
     * text is not cut; the submit check enforces the limit.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 16) {
                Toast.makeText(UserRegYanZhengActivity.this, "密码不能超过16位", Toast.LENGTH_SHORT).show();

            }

        }
    };

    /**
     * Timer ticks run off the UI thread, so the decrement is posted to the UI thread; once recLen
     * is 0 or below, the task cancels itself.
     */
    class MyTimeTask extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    recLen--;
                    if (recLen <= 0) {
                        MyTimeTask.this.cancel();
                    }
                }
            });
        }

    }

    /**
     * Posts phone, token and identify to the code-check endpoint. A success code moves on to
     * binding or registration, depending on type. A msg equal to the wrong-code text is shown as a
     * toast, while other failures end without a message. A missing msg or code key makes getString
     * throw out of the callback.
     */
    private void verifyPhone(String token, String identify, String phonenum) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phonenum);
        params.addBodyParameter("token", token);
        params.addBodyParameter("identify", identify);
        XutilsRequestUtil.requestParamsData(params, "https://app.example/uc/userLoginAndRegister/validatephonecode.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                JSONObject obj = new JSONObject(result);
                String msg = obj.getString("msg");
                if (msg.equals("手机验证码错误")) {
                    Toast.makeText(UserRegYanZhengActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                if (obj.getString("code").equals("success")) {
                    // Putting the literal first keeps a null type (no extra given) on the
                    // registration path.
                    if ("bind".equals(type)) {
                        bindPhone();
                    } else {
                        registerPhone();
                    }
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
     * Registers with type 1, the encoded password, the verification code as safecode and yzCode as
     * sessionkey. A success code moves on to goToLogin; any other code, or a failed request, shows
     * a retry toast.
     */
    private void registerPhone() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "1");
        params.addBodyParameter("phone", phonenum);
        try {
            params.addBodyParameter("passwd", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("safecode", yanzhengma);
        params.addBodyParameter("sessionkey", yzCode);
        params.addBodyParameter("identify", identify);

        XutilsRequestUtil.requestParamsData(params, "https://app.example/uc/userLoginAndRegister/userPhoneRegister.do", new CallBackResponseContent() {

            @Override
            public void getResponseContent(String result) throws Exception {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                JSONObject obj = new JSONObject(result);
                if (obj.getString("code").equals("success")) {
                    goToLogin();
                } else {
                    Toast.makeText(getBaseContext(), "注册失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getFailContent(String result) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(getBaseContext(), "注册失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 绑定手机号
     **/
    private void bindPhone() {
        // Binds using the saved weixinToken (empty if none) and sends identify as activationCode.
        // On success it records the phone as current_account and closes this screen and the
        // registration screen; otherwise it shows the server's msg.
        String weixinToken = (String) SharePreferences.get(this, "weixinToken", "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phonenum);
        params.addBodyParameter("activationCode", identify);
        params.addBodyParameter("password", pwd);
        params.addBodyParameter("token", weixinToken);
        XutilsRequestUtil.requestParamsData(params, "https://app.example/uc/login/bindphone.do", new CallBackResponseContent() {

            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                String msg = obj.getString("msg");
                if (obj.getString("code").equals("success")) {
                    Toast.makeText(UserRegYanZhengActivity.this, "手机绑定成功",
                            Toast.LENGTH_SHORT).show();
                    SharePreferences.set(UserRegYanZhengActivity.this, "current_account", phonenum);
                    // Closes the registration screen through its static instance, then this one,
                    // so both leave the back stack.
                    UserRegActivity.instance.finish();
                    UserRegYanZhengActivity.instance.finish();
                } else {
                    Toast.makeText(UserRegYanZhengActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getFailContent(String result) {
                Toast.makeText(getBaseContext(), "绑定失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 自动登录
     */
    private void goToLogin() {

        // Signs in with the phone number and the same encoded password that was just registered.
        RequestParams params = new RequestParams();
        params.addBodyParameter("loginname", phonenum);// 手机号
        params.addBodyParameter("passwd", pwd);
        XutilsRequestUtil.requestParamsData(params, "https://app.example/uc/userLoginAndRegister/dologin.do",
                new CallBackResponseContent() {

                    @Override
                    public void getResponseContent(String result) throws Exception {
                        JSONObject obj = new JSONObject(result);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if ("success".equals(obj.getString("code"))) {
                            // Each getString throws JSONException when its key is missing. The
                            // catch keeps the fields already set, so a missing key leaves the
                            // later fields unset instead of stopping the sign-in.
                            JSONObject object = obj.getJSONObject("data");
                            LoginData data = new LoginData();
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
                                // birthday is read as a number, not a string.
                                data.setBirthday(object.getLong("birthday"));
                                data.setUnit(object.getString("unit"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            MobclickAgent.onProfileSignIn(data.getUid());
                            SharePreferences.set(UserRegYanZhengActivity.this, "current_account", phonenum);
                            processDataPhone(data);
                            // Sets is_request_zhiku in the private zhiku preferences; commit
                            // writes it synchronously.
                            SharedPreferences zhiku = getSharedPreferences("zhiku", MODE_PRIVATE);
                            SharedPreferences.Editor edit = zhiku.edit();
                            edit.putBoolean("is_request_zhiku", true);
                            edit.commit();
                            Toast.makeText(getBaseContext(), "注册成功", Toast.LENGTH_SHORT).show();
                            // When the flow began on the login screen, that screen is closed as
                            // well.
                            if (isLoginEnter) {
                                UserLoginActivity.instance.finish();
                            }
                        } else {
                            Toast.makeText(getBaseContext(), "注册成功，请登录", Toast.LENGTH_SHORT).show();
                        }
                        // Both branches reach this point, so a failed auto-login still closes the
                        // registration screens after telling the user to log in.
                        UserRegActivity.instance.finish();
                        UserRegYanZhengActivity.instance.finish();
                    }

                    @Override
                    public void getFailContent(String result) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Shows the failure text passed in by the request utility.
                        Toast.makeText(getBaseContext(), result, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Copies the login data into preferences and the local user table, and passes uid, nickname
     * and avatar to CySDKUtil.ssLogin. It then returns nickname, avatar and token to the caller
     * with result code 0 and finishes.
     */
    protected void processDataPhone(LoginData data) {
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
        // Stores the raw text of the second field, not the Base64 pwd; after the submit check it
        // equals the first field.
        SharePreferences.setPassWord(this, m_mima1.getText().toString());
        UserDB.save(this, "user", new User(phonenum, data.getNickname(), data.getHeadportrait(), m_mima1.getText().toString()));
        SharePreferences.setPhone(this, "nickname", data.getNickname());
        SharePreferences.setUserHeadUrl(this, "userHead", data.getHeadportrait());
        SharePreferences.setIsLoginApp(UserRegYanZhengActivity.this, "isLogin", true);
        SharePreferences.setToken(UserRegYanZhengActivity.this, data.getToken());
        CySDKUtil.ssLogin(activity, data.getUid(), data.getNickname(), data.getHeadportrait());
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
     * 解析json数据,生成LoginBean对象
     *
     * @param json
     * @return loginBean
     */
    private LoginBean parserJson(String json) {
        // Gson maps the JSON fields onto LoginBean by name.
        Gson gson = new Gson();
        return gson.fromJson(json, LoginBean.class);

    }

    /**
     * Stores the auth token, uid, nickname and avatar from the parsed response, plus the raw text
     * of the first password field, and marks the app as logged in. It returns the phone number as
     * mUserName, then closes the login screen (when the flow began there), the registration screen
     * and this screen.
     */
    private void regSucceed(String str) {
        LoginBean bean = parserJson(str);
        SharePreferences.setToken(this, bean.data.auth);
        SharePreferences.setUserId(this, bean.data.userinfo.uid);
        SharePreferences.set(this, "password", m_mima.getText().toString());
        SharePreferences.setPhone(this, "nickname", bean.data.userinfo.nickname);
        SharePreferences.setUserHeadUrl(this, "userHead", bean.data.userinfo.avatar);
        SharePreferences.setIsLoginApp(this, "isLogin", true);

        Bundle bundle = new Bundle();
        bundle.putString("mUserName", phonenum);
        bundle.putString("userHead", bean.data.userinfo.avatar);
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        setResult(0, mIntent);
        if (isLoginEnter) {
            UserLoginActivity.instance.finish();
        }
        UserRegActivity.instance.finish();
        this.instance.finish();
        finish();
    }

    /**
     * Builds a cancelable spinner dialog; the caller must still show it.
     */
    private ProgressDialog getProgressBar() {
        ProgressDialog mypDialog = new ProgressDialog(this);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mypDialog.setMessage("页面加载中，请稍候..");
        mypDialog.setIndeterminate(false);
        mypDialog.setCancelable(true);
        return mypDialog;
    }

    /**
     * 返回按钮
     */
    private void onBackClick() {
        // Uses the default back behaviour, so the header back arrow acts like the system back key.
        super.onBackPressed();
    }

}
