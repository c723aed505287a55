/*
 * Shows a fixed layout and wires one action: tapping the ebook_returns_bookcase_ll row closes this
 * screen.
 */
package com.calbedor.bj.zgjyzs.yuedu.ebook;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.calbedor.bj.zgjyzs.R;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 功能描述：去购书页面 HLCZ_YueDu_Shopping_Activity
 */
public class HLCZ_YueDu_Shopping_Activity extends AutoLayoutActivity {
    private LinearLayout ebook_returns_bookcase_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hlcz__yue_du__shopping_);
        ebook_returns_bookcase_ll= (LinearLayout) findViewById(R.id.ebook_returns_bookcase_ll);
        ebook_returns_bookcase_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish returns the user to the screen that started this activity, and no result
                // is set for it.
                finish();
            }
        });

    }

}
