/*
 * Shows the signed-in user's profile from SharePreferences and opens an edit screen for each
 * field, the password screen, or logs out. Name, address, duty and unit are read once in onCreate.
 * The nickname is read again in every onResume. The head image comes from the intent if given,
 * otherwise from storage. Logout clears the stored login state and closes the screen.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

/**
 * 个人资料：头像、昵称、姓名、地址、职务、公司，修改密码，退出登录
 */
public class UserSettingActivity extends UmengBaseActivity implements View.OnClickListener {

	// 修改页面保存成功后直接更新这些控件
	public static TextView my_name, dizhi, zhiwu, gongsi;
	private TextView tvNickname;
	private ImageView ivHead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_setting);
		((TextView) findViewById(R.id.tv_usual_activity_head)).setText("个人资料");
		tvNickname = (TextView) findViewById(R.id.tv_nickname);
		ivHead = (ImageView) findViewById(R.id.iv_user_head);
		my_name = (TextView) findViewById(R.id.my_name);
		dizhi = (TextView) findViewById(R.id.dizhi);
		zhiwu = (TextView) findViewById(R.id.zhiwu);
		gongsi = (TextView) findViewById(R.id.gongsi);
		// Each getter's result is turned into text with toString; the "" argument is the fallback
		// default.
		my_name.setText(SharePreferences.getTheName(this, "").toString());
		dizhi.setText(SharePreferences.getTheAddress(this, "").toString());
		zhiwu.setText(SharePreferences.getTheDuty(this, "").toString());
		gongsi.setText(SharePreferences.getTheUnit(this, "").toString());

		String headPic = getIntent().getStringExtra("headPic");
		// The "headPic" extra wins; the stored "userHead" url is used only when the extra is
		// missing or empty.
		if (TextUtils.isEmpty(headPic)) {
			headPic = (String) SharePreferences.getUserHeadUrl(this, "userHead", "");
		}
		// Loads the url as a circular image, with minehead1 as the placeholder.
		UniversalImageLoadTool.disCirclePlay(headPic, ivHead, R.drawable.minehead1, this);

		// Every id here gets this activity as listener, and onClick dispatches by id, so a new row
		// needs a matching case or it falls into default and does nothing.
		int[] rows = {R.id.main_title_back, R.id.rl_nickname, R.id.rl_name, R.id.rl_address,
				R.id.rl_duty, R.id.rl_unit, R.id.rl_change_psd, R.id.btn_logout};
		for (int id : rows) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 昵称修改页只更新本地存储，返回时重新读取
		tvNickname.setText(SharePreferences.getPhone(this, "nickname", "").toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_title_back:
				finish();
				break;
			case R.id.rl_nickname:
				startActivity(new Intent(this, UserChangeNameActivity.class));
				break;
			case R.id.rl_name:
				startActivity(new Intent(this, UserChangeTheNameActivity.class));
				break;
			case R.id.rl_address:
				startActivity(new Intent(this, UserChangeTheAddressActivity.class));
				break;
			case R.id.rl_duty:
				startActivity(new Intent(this, UserChangeTheDutyActivity.class));
				break;
			case R.id.rl_unit:
				startActivity(new Intent(this, UserChangeTheUnitActivity.class));
				break;
			case R.id.rl_change_psd:
				Intent intent = new Intent(this, UserChangePsdActivity.class);
				// Passes the account from "current_account" and the nickname as currently shown,
				// not as stored.
				intent.putExtra("phonenum", (String) SharePreferences.get(this, "current_account", ""));
				intent.putExtra("nickname", tvNickname.getText().toString());
				startActivity(intent);
				break;
			case R.id.btn_logout:
				logout();
				break;
			default:
				break;
		}
	}

	/**
	 * 退出登录：清除登录状态与token
	 */
	private void logout() {
		// Sets both login flags to false and empties the token and "current_account", then returns
		// to the previous screen.
		SharePreferences.setIsLoginApp(this, "isLogin", false);
		SharePreferences.setIsLoginApp(this, "weixinLogin", false);
		SharePreferences.setToken(this, "");
		SharePreferences.set(this, "current_account", "");
		finish();
	}
}
