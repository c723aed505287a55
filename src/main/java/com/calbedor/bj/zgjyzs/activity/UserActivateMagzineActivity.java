/*
 * Activates a magazine subscription with a code, the current account and the device IMEI. A click
 * rejects an empty code. When no account is stored, it sends the user to login instead. Otherwise
 * gotoActivate builds a GET URL through AppConstant and parses the reply with Gson. Nested status
 * codes then pick a success or failure toast. On success, a delayed Handler message closes the
 * screen three seconds later.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.app.AppConstant;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.ActivateMagzineConfirmBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ToastEmailText;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.wigdet.ClearEditText;

/**
 * 用户激活服务页面
 */
public class UserActivateMagzineActivity extends UmengBaseActivity {
    private Button ig_activate;
    private ClearEditText et_activate;
    /**
     * Assigned in onCreate; nothing in this file reads it.
     */
    public static UserActivateMagzineActivity instance;
    private ImageView m_back;

    /**
     * Any message finishes the activity; it is used only as the delayed close after a successful
     * activation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            UserActivateMagzineActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_activity_activate_magzine);
        et_activate= (ClearEditText) findViewById(R.id.et_activate);
        ig_activate= (Button) findViewById(R.id.ig_activate);
        ig_activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               String key= et_activate.getText().toString().trim();
                // The text is trimmed first, so a code made only of spaces is also rejected here.
                if(TextUtils.isEmpty(key)){
                    ToastEmailText.getToastEmail().toastShowText(UserActivateMagzineActivity.this,null,"请输入激活码");
                }else{
                gotoActivate(key);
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
        instance=this;
    }

    private void gotoActivate(String myCode) {
        // An empty default means a missing account takes the login branch below.
        String account = (String) SharePreferences.get(activity, "current_account", "");
        if(TextUtils.isEmpty(account)){
            ToastEmailText.getToastEmail().toastShowText(UserActivateMagzineActivity.this,null,"请再次登录\n以验证当前账号");
            // Activation is not retried after login; the user has to press the button again.
            Intent intent = new Intent(activity, UserLoginActivity.class);
            startActivity(intent);
        }else {
            String imei = getImei();
            // The account, code and IMEI are put into a URL by AppConstant and sent as a GET
            // request, unlike the POST used by UserActivateActivity.
            String goToActivateMagzine = AppConstant.goToActivateMagzine(account, myCode, imei);
            XutilsRequestUtil.getRequestData(goToActivateMagzine, new CallBackResponseContent() {
                @Override
                public void getResponseContent(String result) throws Exception {
                    ActivateMagzineConfirmBean activateMagzineConfirmBean = new Gson().fromJson(result, ActivateMagzineConfirmBean.class);
                    // Each level is checked because Gson leaves absent objects null; any missing
                    // level falls to the generic failure toast.
                    if (activateMagzineConfirmBean != null && activateMagzineConfirmBean.getResult() != null && activateMagzineConfirmBean.getResult().getStatus_info()!=null) {
                        int resultCode = activateMagzineConfirmBean.getResult().getStatus_info().getStatus_code();
                        // status_info 100 means the server handled the request, and
                        // activate_status then decides the outcome. The other listed values map to
                        // specific errors, and unknown values show the generic failure.
                        switch (resultCode) {
                            case 100:
                                int status_code = activateMagzineConfirmBean.getResult().getActivate_status().getStatus_code();
                                // Only activate_status 1 counts as success; for example 0 or 2
                                // shows "激活失败".
                                if (1 == status_code) {
                                    ToastEmailText.getToastEmail().toastShowTextWithImg(UserActivateMagzineActivity.this, null, "恭喜您激活成功\n即刻为您开启畅读之旅",R.mipmap.activate_success);
                                    // The 3000 ms delay keeps the success toast visible before the
                                    // screen closes; message 0 arrives and handleMessage calls
                                    // finish.
                                    handler.sendEmptyMessageDelayed(0,3000);
                                } else {
                                    ToastEmailText.getToastEmail().toastShowTextWithImg(UserActivateMagzineActivity.this, null, "激活失败",R.mipmap.activate_fail);
                                }
                                break;
                            case 101:
                                ToastEmailText.getToastEmail().toastShowTextWithImg(UserActivateMagzineActivity.this, null, "校验identify_key错误",R.mipmap.activate_fail);
                                break;
                            case 102:
                                ToastEmailText.getToastEmail().toastShowTextWithImg(UserActivateMagzineActivity.this, null, "校验app_key错误",R.mipmap.activate_fail);
                                break;
                            case 146:
                                ToastEmailText.getToastEmail().toastShowTextWithImg(UserActivateMagzineActivity.this, null, "用户信息错误",R.mipmap.activate_fail);
                                break;
                            case 182:
                                ToastEmailText.getToastEmail().toastShowTextWithImg(UserActivateMagzineActivity.this, null, "手机IMEI码错误",R.mipmap.activate_fail);
                                break;
                            case 183:
                                ToastEmailText.getToastEmail().toastShowTextWithImg(UserActivateMagzineActivity.this, null, "激活码不存在，请重新输入",R.mipmap.activate_fail);
                                break;
                            case 184:
                                ToastEmailText.getToastEmail().toastShowTextWithImg(UserActivateMagzineActivity.this, null, "激活码已被使用，请输入新的激活码",R.mipmap.activate_fail);
                                break;
                            case 185:
                                ToastEmailText.getToastEmail().toastShowTextWithImg(UserActivateMagzineActivity.this, null, "激活码已过期，请输入新的激活码",R.mipmap.activate_fail);
                                break;
                            default:
                                ToastEmailText.getToastEmail().toastShowTextWithImg(UserActivateMagzineActivity.this, null, "激活失败",R.mipmap.activate_fail);
                                break;
                        }
                    } else {
                        ToastEmailText.getToastEmail().toastShowTextWithImg(UserActivateMagzineActivity.this, null, "激活失败",R.mipmap.activate_fail);
                    }
                }

                @Override
                public void getFailContent(String result) {
                    // Called when the request itself fails, so the message points to the network
                    // rather than the code.
                    ToastEmailText.getToastEmail().toastShowTextWithImg(UserActivateMagzineActivity.this, null, "激活失败，请检查网络",R.mipmap.activate_fail);
                }
            });
        }
    }

    private void onBackClick() {
        super.onBackPressed();
    }

    /**
     * 获取手机的IMEI码
     *
     * @return IMEI码
     */
    public String getImei() {
        // 取得系统服务
        TelephonyManager manager = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 取出IMEI
        String imei = manager.getDeviceId();
        return imei;
    }
}
