/*
 * Edits the user's nickname in two ordered server calls. initView prefills the stored nickname and
 * wires the confirm button. A non-empty name first goes to a duplicate check with the token and
 * uid. Only when that check returns "success" is the update sent, carrying the token, the Base64
 * form of the stored password and the name. On the update reply, the chat SDK login is refreshed
 * and the server message is shown. Only a success code stores the new nickname and closes the
 * screen.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.CySDKUtil;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.Utils;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.wigdet.ClearEditText;

import org.json.JSONObject;

/**
 * 修改用户昵称界面
 */
public class UserChangeNameActivity extends Activity {
    private TextView m_title;
    private TextView m_cancel;
    private TextView m_ok;
    private ClearEditText userName;
    /**
     * Reread from preferences before each request rather than cached at startup.
     */
    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_activity_change_username);
        initView();

    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 控件初始化
     */
    private void initView() {
        userName=(ClearEditText)this.findViewById(R.id.et_username);

        TextView textview=(TextView)this.findViewById(R.id.tv_usual_activity_head);
        textview.setText("修改昵称");

        // Prefills with the value saved under "nickname" after a successful update, or an empty
        // field if none is stored.
        userName.setText(SharePreferences.getPhone(this,"nickname","").toString());

        m_cancel = (TextView) findViewById(R.id.main_title_back);
        m_ok= (TextView) findViewById(R.id.tv_right);

        m_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed here, so a name of only spaces passes this check and
                // goes to the server.
                if(TextUtils.isEmpty(userName.getText().toString())){
                    Toast.makeText(UserChangeNameActivity.this,"昵称不能为空",Toast.LENGTH_LONG).show();
                }else{
                    checknickname();
                }
            }
        });
        m_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /** 判断用户昵称是否重复*/
    private void checknickname() {
        // uid, nickname and image are final so the nested callbacks can use the values captured at
        // click time.
        final String uid= (String)SharePreferences.getUserId(this,"");
        token= (String)SharePreferences.getToken(this,"");
        final String nickname=userName.getText().toString();
        final String image = (String)SharePreferences.getUserHeadUrl(this,"userHead","");
        RequestParams request=new RequestParams();
        request.addBodyParameter("token",token);
        request.addBodyParameter("uid",uid);
        request.addBodyParameter("name", nickname);
        XutilsRequestUtil.requestParamsData(request, "https://app.example/uc/comUserManage/ifRepetNickName.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                // Compared ignoring case; "success" means the name is not taken, and any other
                // code shows the server's msg.
                if("success".equalsIgnoreCase(jsonObject.getString("code"))){
                    // 修改昵称
                    final String passWord= (String)SharePreferences.getPassWord(UserChangeNameActivity.this,"");
                    // The token is read again inside the callback, just before the second request.
                    token= (String)SharePreferences.getToken(UserChangeNameActivity.this,"");
                    RequestParams requestParams=new RequestParams();
                    requestParams.addBodyParameter("token",token);
                    byte[] data= null;
                    // Each step catches and prints its own exception, so the update request is
                    // still sent. If encoding fails, passwd is simply not added.
                    try {
                        data = passWord.getBytes();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        requestParams.addBodyParameter("passwd",Utils.encryptBASE64(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reads the field again rather than the captured nickname, so an edit made
                    // during the first request is what the server receives.
                    requestParams.addBodyParameter("nickname", userName.getText().toString());
                    XutilsRequestUtil.requestParamsData(requestParams, "https://app.example/uc/comUserManage/updateReader.do", new CallBackResponseContent() {
                        // ssLogin runs on every reply before the code is inspected, and the server
                        // msg is always toasted. Only "success" stores the nickname and closes the
                        // screen.
                        @Override
                        public void getResponseContent(String s) throws Exception {
                            //更新昵称
                            CySDKUtil.ssLogin(UserChangeNameActivity.this, uid, nickname, image);
                            JSONObject jsonObject = new JSONObject(s);
                            Toast.makeText(UserChangeNameActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            if("success".equalsIgnoreCase(jsonObject.getString("code"))){
                                // Saved under "nickname", which initView reads to prefill the
                                // field next time.
                                SharePreferences.setPhone(UserChangeNameActivity.this, "nickname", nickname);
                                finish();
                            }
                        }

                        @Override
                        public void getFailContent(String s) {
                            Toast.makeText(UserChangeNameActivity.this, "网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
                        }
                    });

                }else{
                    Toast.makeText(UserChangeNameActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getFailContent(String s) {
                // Failure of the duplicate check itself; no update request is sent.
                Toast.makeText(UserChangeNameActivity.this,"网络异常,请稍候重试",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Just finishes the activity, with no result returned to the caller.
     */
    private void onBackClick() {
        finish();
    }
}
