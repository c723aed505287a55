/*
 * Pages over views built by the caller, with titles taken from a parallel bean list. bindViewData
 * writes those titles into the views. The adapter only adds views to the container and removes
 * them; it never creates one.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.bean.LunBoViewBean;

import java.util.List;

/**
 * Pages of the scrolling headline text; each page is an inflated item_index_text_viewpager.
 */
public class IndexTextShowPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<LunBoViewBean> list;
    private final List<View> viewList;

    public IndexTextShowPagerAdapter(Context context, List<LunBoViewBean> list, List<View> viewList) {
        this.context = context;
        this.list = list;
        this.viewList = viewList;
    }

    /** Writes each title into its page. */
    public void bindViewData() {
        // Stops at the shorter list: with 5 views and 3 beans, pages 0 to 2 get titles and pages 3
        // and 4 keep their text.
        for (int i = 0; i < viewList.size() && i < list.size(); i++) {
            TextView title = (TextView) viewList.get(i).findViewById(R.id.tv_index_text);
            title.setText(list.get(i).getTitle());
        }
    }

    @Override
    public int getCount() {
        // The page count comes from the views, not the beans.
        return viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View serves a position every time; a View has only one parent, so destroyItem
        // must remove it before it can be added again.
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
