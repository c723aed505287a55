/*
 * A ViewPager that adds no behavior of its own. It has the two standard constructors, so it can be
 * created in code or inflated from XML.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 目录/书签界面的ViewPager。
 */
public class HLCZ_YueDu_ViewPager extends ViewPager {

	public HLCZ_YueDu_ViewPager(Context context) {
		super(context);
	}

	public HLCZ_YueDu_ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
