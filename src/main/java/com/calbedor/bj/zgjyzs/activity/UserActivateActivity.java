/*
 * Lets a user submit an activation code and moves to a confirmation screen when it is accepted.
 * onCreate reads the stored token and wires two buttons. The activate image posts the trimmed code
 * together with the token. On a reply whose code is "success", it saves the entered code and opens
 * UserActivateInfoActivity. The static instance lets that next screen close this one as well.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.wigdet.ClearEditText;

import org.json.JSONObject;

/**
 * 用户激活服务页面
 */
public class UserActivateActivity extends UmengBaseActivity {
    private ImageView ig_activate;
    private ClearEditText et_activate;
    public static UserActivateActivity instance;
    private ImageView m_back;
    /**
     * Starts as the literal "token", the same value onClick compares against to mean no login;
     * onCreate replaces it with the stored token.
     */
    private String token="token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_activity_activate);
        token = SharePreferences.getToken(getBaseContext(), "token").toString();
        et_activate= (ClearEditText) findViewById(R.id.et_activate);
        ig_activate= (ImageView) findViewById(R.id.ig_activate);
        ig_activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A token still equal to "token" counts as not logged in, so no request is sent
                // and a toast is shown instead.
                if(!token.equals("token")) {
                    gotoActivate(et_activate.getText().toString().trim());
                }else{
                    Toast.makeText(UserActivateActivity.this.getBaseContext(),"用户没有登录",Toast.LENGTH_LONG).show();
                }
            }
        });

        m_back = (ImageView) findViewById(R.id.main_title_back);
        m_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });
        // Assigned last in onCreate; UserActivateInfoActivity calls instance.finish() so both
        // screens close after activation.
        instance=this;
    }

    private void gotoActivate(String myCode) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("keypassword", myCode);
        params.addBodyParameter("token", token);
        // Posts the code as keypassword together with the token; the callback receives the raw
        // response body.
        XutilsRequestUtil.requestParamsData(params, "http://app.example/uc/keyCol/actKey.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String response) throws Exception {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                // Any other code, including a missing one, shows the wrong-code toast; a body
                // without a "code" key makes getString throw inside the callback.
                if("success".equals(code)) {
                    // Saves the field's current, untrimmed text rather than the trimmed myCode
                    // that was sent.
                    SharePreferences.setCode(UserActivateActivity.this,et_activate.getText().toString());
                    Intent intent=new Intent(UserActivateActivity.this,UserActivateInfoActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(UserActivateActivity.this.getBaseContext(),"激活码错误，重新输入",Toast.LENGTH_LONG).show();
                    }
            }

            @Override
            public void getFailContent(String result) {
            }
        });
    }

    private void onBackClick() {
        super.onBackPressed();
    }
}
