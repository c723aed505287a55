/*
 * Fixes the creation order for reader screens. The subclass layout is set, views are bound to
 * fields, then initData runs before initListener, so listeners can rely on both bound views and
 * loaded data.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 阅读器界面的基类：设置布局、绑定视图，然后初始化数据和监听。
 */
public abstract class BaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutRes());
		ButterKnife.bind(this);
		initData();
		initListener();
	}

	public abstract int getLayoutRes();

	protected abstract void initData();

	protected abstract void initListener();

	/**
	 * Does nothing here; subclasses may override it.
	 */
	public void hideProgress() {
	}
}
