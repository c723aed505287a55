/*
 * Shows the user agreement and returns the user's choice to the caller. Both buttons finish with
 * RESULT_OK and a boolean "isAgree" extra, so the caller has to read the extra to tell refuse from
 * agree. Leaving through the back arrow sets no result.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;

public class UserHttpDealActivity extends UmengBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_user_http_deal);
        initView();
        initData();
    }
    private void initView() {
        TextView tvHead = (TextView) findViewById(R.id.tv_usual_activity_head);
        tvHead.setText("用户协议");

        ImageView imageView = (ImageView) findViewById(R.id.main_title_back);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    private void initData() {

    }

    /**
     * The signature matches what an android:onClick attribute needs.
     */
    public void onRefuseClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("isAgree", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onAgreeClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("isAgree", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Finishing through onBackPressed without setResult gives the caller the default
     * RESULT_CANCELED with no extras.
     */
    private void onBackClick() {
        super.onBackPressed();
    }
}
