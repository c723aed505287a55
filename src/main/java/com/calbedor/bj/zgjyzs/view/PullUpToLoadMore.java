package com.calbedor.bj.zgjyzs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical container of the article page's lower part (related news) below the article.
 */
public class PullUpToLoadMore extends LinearLayout {

	public PullUpToLoadMore(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PullUpToLoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
