/*
 * A settings screen with two on/off toggles and three action rows. The toggle built from
 * switchBtn2 starts from the value stored under "isWiFiPlay" in SharePreferences (false if
 * absent), and each tap writes the new value back. The toggle built from switchBtn starts on and
 * changes only its in-memory flag and images. The clear, yijian, about and back views all go to
 * the shared onClick. onResume shows the image cache size again each time the screen comes back
 * into view.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.utils.BaseUtil;
import com.calbedor.bj.zgjyzs.utils.DataCleanManager;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

public class SettingActivity extends UmengBaseActivity implements View.OnClickListener
{
	private RelativeLayout m_clear, m_yijian, m_about;
	/**
	 * Each toggle uses three views: a background image that switches between bg_switch_on and
	 * bg_switch_off, and two knob images. Exactly one of the two knobs is visible at a time.
	 */
	private ImageView switchBtn2, switchOn2, switchOff2, switchBtn, switchOn, switchOff;
	/**
	 * isBtnOn2 is overwritten from preferences in initView. isBtnOn keeps its initial true on
	 * every creation, and only the switchBtn click handler changes it.
	 */
	private boolean isBtnOn2 = true, isBtnOn = true;
	private TextView cacheSize, versionNum;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
	}

	private void initView()
	{
		switchBtn2 = (ImageView) findViewById(R.id.iv_switch2);
		switchOn2 = (ImageView) findViewById(R.id.iv_switch_btn_on2);
		switchOff2 = (ImageView) findViewById(R.id.iv_switch_btn_off2);

		// The stored value comes back as an Object and is cast to boolean. Without a saved entry
		// the default false is used, so the toggle first appears off.
		isBtnOn2 = (boolean) SharePreferences.get(this, "isWiFiPlay", false);
		if (isBtnOn2)
		{
			switchBtn2.setImageResource(R.drawable.bg_switch_on);
			switchOn2.setVisibility(View.VISIBLE);
			switchOff2.setVisibility(View.GONE);
		}

		else
		{
			switchBtn2.setImageResource(R.drawable.bg_switch_off);
			switchOff2.setVisibility(View.VISIBLE);
			switchOn2.setVisibility(View.GONE);
		}
		switchBtn2.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (isBtnOn2)
				{
					isBtnOn2 = false;
					switchBtn2.setImageResource(R.drawable.bg_switch_off);
					switchOff2.setVisibility(View.VISIBLE);
					switchOn2.setVisibility(View.GONE);
				}
				else
				{
					isBtnOn2 = true;
					switchBtn2.setImageResource(R.drawable.bg_switch_on);
					switchOn2.setVisibility(View.VISIBLE);
					switchOff2.setVisibility(View.GONE);
				}
				SharePreferences.set(SettingActivity.this, "isWiFiPlay", isBtnOn2);
			}
		});

		m_clear = (RelativeLayout) findViewById(R.id.clear);
		m_clear.setOnClickListener(this);
		cacheSize = (TextView) findViewById(R.id.tv_cache_size);
		m_yijian = (RelativeLayout) findViewById(R.id.yijian);
		m_yijian.setOnClickListener(this);
		m_about = (RelativeLayout) findViewById(R.id.about);
		m_about.setOnClickListener(this);
		versionNum = (TextView) findViewById(R.id.tv_version_num);
		versionNum.setText("v" + BaseUtil.getVersionName(this));

		switchBtn = (ImageView) findViewById(R.id.iv_switch);
		switchOn = (ImageView) findViewById(R.id.iv_switch_btn_on);
		switchOff = (ImageView) findViewById(R.id.iv_switch_btn_off);
		switchBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (isBtnOn)
				{
					isBtnOn = false;
					switchBtn.setImageResource(R.drawable.bg_switch_off);
					switchOff.setVisibility(View.VISIBLE);
					switchOn.setVisibility(View.GONE);
				}
				else
				{
					isBtnOn = true;
					switchBtn.setImageResource(R.drawable.bg_switch_on);
					switchOn.setVisibility(View.VISIBLE);
					switchOff.setVisibility(View.GONE);
				}

			}
		});
		// The title back view has no dedicated listener; the activity itself handles it in onClick
		// under main_title_back.
		findViewById(R.id.main_title_back).setOnClickListener(this);

	}

	// 响应点击事件
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.clear:
			UniversalImageLoadTool.clearCache();
			// The label is set to a fixed "0.0KB" rather than measured again; the next onResume
			// replaces it with the computed size.
			cacheSize.setText("0.0KB");
			Toast toast = Toast.makeText(this, "清除成功", Toast.LENGTH_LONG);
			toast.show();
			break;
		case R.id.yijian:
			Intent intent = new Intent(this, UserYiJianActivity.class);
			startActivity(intent);
			break;
		case R.id.about:
			Intent inten2 = new Intent(this, UserAboutActivity.class);
			startActivity(inten2);
			break;
		case R.id.main_title_back:
			finish();
			break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			// If computing the size throws, the trace is printed and the label keeps whatever text
			// it had.
			cacheSize.setText(DataCleanManager.getCacheSize(UniversalImageLoadTool.getCacheFile()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
