/*
 * A dialog offering three page-turn modes. A tap saves the chosen mode in Config, tells the
 * optional listener, then closes the dialog. Config.createConfig must already have run, since
 * onClick goes through Config.getInstance().
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.read_book.Config;

/**
 * 翻页方式：无动画、覆盖、平移。选中后保存并通知阅读界面。
 */
public class PageModeDialog extends Dialog implements View.OnClickListener {
	private PageModeListener pageModeListener;

	public interface PageModeListener {
		void changePageMode(int pageMode);
	}

	public PageModeDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pagemode);
		findViewById(R.id.tv_pagemode_none).setOnClickListener(this);
		findViewById(R.id.tv_pagemode_cover).setOnClickListener(this);
		findViewById(R.id.tv_pagemode_slide).setOnClickListener(this);
	}

	public void setPageModeListener(PageModeListener pageModeListener) {
		this.pageModeListener = pageModeListener;
	}

	@Override
	public void onClick(View v) {
		// Any clicked view that is neither the none option nor the cover option yields slide,
		// which includes the slide option itself.
		int mode = Config.PAGE_MODE_SLIDE;
		if (v.getId() == R.id.tv_pagemode_none) {
			mode = Config.PAGE_MODE_NONE;
		} else if (v.getId() == R.id.tv_pagemode_cover) {
			mode = Config.PAGE_MODE_COVER;
		}
		Config.getInstance().setPageMode(mode);
		// The listener is optional; without one the mode is only saved.
		if (pageModeListener != null) {
			pageModeListener.changePageMode(mode);
		}
		hide();
	}

	/** 关闭对话框，之后isShowing()为false（返回键据此判断）。 */
	@Override
	public void hide() {
		dismiss();
	}
}
