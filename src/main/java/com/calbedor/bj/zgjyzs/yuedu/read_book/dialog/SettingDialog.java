/*
 * A dialog offering three reading backgrounds. A tap stores the type in Config, passes it to
 * PageFactory to redraw the current page, then closes the dialog. Config and PageFactory must both
 * exist before a tap, since each is reached through getInstance().
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.read_book.Config;
import com.calbedor.bj.zgjyzs.yuedu.read_book.util.PageFactory;

/**
 * 阅读设置：阅读背景（亮色、灰色、暗色），选中后保存并重绘当前页。
 */
public class SettingDialog extends Dialog implements View.OnClickListener {

	public SettingDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_setting);
		findViewById(R.id.tv_setting_bg_light).setOnClickListener(this);
		findViewById(R.id.tv_setting_bg_gray).setOnClickListener(this);
		findViewById(R.id.tv_setting_bg_dark).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Types follow Config's convention: 0 is light, 1 is gray, and 2 covers the dark option
		// and any other clicked view.
		int type = 2;
		if (v.getId() == R.id.tv_setting_bg_light) {
			type = 0;
		} else if (v.getId() == R.id.tv_setting_bg_gray) {
			type = 1;
		}
		// Saved first so the choice persists; PageFactory only keeps it in memory and redraws.
		Config.getInstance().setBookBg(type);
		PageFactory.getInstance().changeBookBg(type);
		hide();
	}

	/** 关闭对话框，之后isShowing()为false（返回键据此判断）。 */
	@Override
	public void hide() {
		dismiss();
	}
}
