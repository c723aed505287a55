/*
 * Makes a wrapped adapter look almost endless by reporting Integer.MAX_VALUE pages. Each position
 * maps to position % real count for creating and destroying pages.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a PagerAdapter so it never ends: page i shows the wrapped page i % count.
 */
public class InfinitePagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    private int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public int getCount() {
        // Reports zero pages when the wrapped adapter is empty, which also keeps the modulo below
        // from dividing by zero.
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 real pages, position 7 shows wrapped page 7 % 3 = 1.
        return adapter.instantiateItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, position % getRealCount(), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The wrapped adapter created the objects, so it decides which view each one belongs to.
        return adapter.isViewFromObject(view, object);
    }
}
