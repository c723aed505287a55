/*
 * Shows an about screen with the title "关于" and the app's version name after "版本". Tapping the
 * back icon runs the same back handling as the system back key.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.utils.BaseUtil;

public class UserAboutActivity extends UmengBaseActivity
{

	private TextView m_title, version;
	private ImageView m_back;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_about);
		m_title = (TextView) findViewById(R.id.tv_usual_activity_head);
		m_title.setText("关于");
		version = (TextView) findViewById(R.id.tv_version);
		version.setText("版本" + BaseUtil.getVersionName(this));
		m_back = (ImageView) findViewById(R.id.main_title_back);
		m_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				onBackClick();
			}
		});

	}

	/**
	 * This goes to super.onBackPressed directly, so an override of onBackPressed added to this
	 * class would not run on the icon tap.
	 */
	private void onBackClick()
	{
		super.onBackPressed();
	}

}
