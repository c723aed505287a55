/*
 * Shows the user_activity_success layout and adds no behaviour beyond UmengBaseActivity's own
 * onCreate.
 */
package com.calbedor.bj.zgjyzs.activity.unused;

import android.os.Bundle;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;

//这个界面已经废弃不用
public class UserSuccessActivity extends UmengBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_success);
	}
}
