/*
 * Confirmation step opened after a key is accepted. Pressing the submit image records activation
 * in the "zhiku" preferences file. It then closes both this screen and the UserActivateActivity
 * held in its static instance. The back image closes only this screen.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;

/**
 * 用户激活页面
 */
public class UserActivateInfoActivity extends UmengBaseActivity {
    private ImageView ig_activate_tj;
    private ImageView m_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.user_activity_activate_info);
            ig_activate_tj = (ImageView) findViewById(R.id.ig_activate_tj);
            ig_activate_tj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //记录已激活状态
                    SharedPreferences sp=getSharedPreferences("zhiku",MODE_PRIVATE);
                    SharedPreferences.Editor edit=sp.edit();
                    // Sets is_request_zhiku to true to mark the account as activated; this file
                    // only writes the flag.
                    edit.putBoolean("is_request_zhiku",true);
                    // commit writes synchronously, so the flag is stored before either screen is
                    // finished.
                    edit.commit();
                    Toast.makeText(UserActivateInfoActivity.this.getBaseContext(),"完成激活",Toast.LENGTH_LONG).show();
                    // instance is set in UserActivateActivity.onCreate, and that screen is the one
                    // that starts this activity after a successful check.
                    UserActivateActivity.instance.finish();
                    UserActivateInfoActivity.this.finish();
                }
            });

            m_back = (ImageView) findViewById(R.id.main_title_back);
            m_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivateInfoActivity.this.finish();
                }
            });
        }
}
