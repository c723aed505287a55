package com.calbedor.bj.zgjyzs.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for an endless adapter (adapter.InfinitePagerAdapter): the "super" item is the raw
 * page index, which the callers map to a real item with {@code % size}.
 */
public class InfiniteViewPager extends ViewPager {

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSuperCurrentItem() {
        return super.getCurrentItem();
    }

    public void setSuperCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
