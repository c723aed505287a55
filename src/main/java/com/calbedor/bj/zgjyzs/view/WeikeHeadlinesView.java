/*
 * Hosts two carousels: an image pager with a title line and dot indicators, and a text pager that
 * scrolls by itself. initData wraps the image adapter in InfinitePagerAdapter, builds one dot per
 * item and creates the Handler. startAutoScroll then posts autoScrollTask, which moves the pager
 * one step and reposts itself. The page-change listener reduces each position modulo the list size
 * to pick the title and the lit dot. A touch down stops the timer and a touch up or cancel
 * restarts it. The view starts hidden and is shown once initData receives a non-empty list.
 */
package com.calbedor.bj.zgjyzs.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.IndexTextShowPagerAdapter;
import com.calbedor.bj.zgjyzs.adapter.InfinitePagerAdapter;
import com.calbedor.bj.zgjyzs.adapter.WeikeImagePagerAdapter;
import com.calbedor.bj.zgjyzs.bean.LunBoViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description： 微课轮播图视图。
 */
public class WeikeHeadlinesView extends FrameLayout {
    private InfiniteViewPager mViewPager;
    private List<LunBoViewBean> list;
    private TextView titleTv;
    private Context mContext;
    private LinearLayout ll_point;
    private Handler mHandler;
    private PagerAdapter wrappedAdapter;
    /**
     * Milliseconds between automatic steps, 4000 by default; a new value from setAutoScrollDelay
     * takes effect at the next post.
     */
    private int autoScrollDelay = 4000;

    /**
     * While false, a task that fires neither advances nor reposts, so the automatic chain ends.
     */
    private boolean isAutoScroll = true;
    // 正在自动滚动，不要打断
    private boolean isScrolling = false;

    /**
     * The task can only be posted after initData has created mHandler, so list is non-empty when
     * it runs. It clears isScrolling so the startAutoScroll call at the end can repost, then
     * advances the pager by one. A count that reaches Integer.MAX_VALUE wraps to 0. The dot for
     * current % list.size() is enabled here, for example position 7 with 3 items enables dot 1,
     * and the other dots are left for onPageSelected.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            isScrolling = false;
            if (isAutoScroll && mViewPager != null) {

                int current = mViewPager.getSuperCurrentItem();
                current++;
                if (Integer.MAX_VALUE == current) {
                    current = 0;
                }
                mViewPager.setSuperCurrentItem(current);
                ll_point.getChildAt(current % list.size()).setEnabled(true);

                isScrolling = false;
                startAutoScroll();
            }
        }
    };

    public WeikeHeadlinesView(Context context) {
        super(context);
        init(context);
    }

    public WeikeHeadlinesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeikeHeadlinesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A null or empty list is ignored and the view stays as it was. Otherwise this installs the
     * wrapped adapter and listener, shows the first title, rebuilds the dots with dot 0 lit, shows
     * the view and creates the Handler once. Auto-scroll only begins when startAutoScroll is
     * called.
     */
    public void initData(List<LunBoViewBean> list) {
        if (list != null && !list.isEmpty()) {
            this.list = list;

            wrappedAdapter = new InfinitePagerAdapter(new WeikeImagePagerAdapter(getContext(), list));
            mViewPager.setAdapter(wrappedAdapter);
            mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
            // 0 % size is always 0, so this is the first item's title.
            titleTv.setText(this.list.get(0 % this.list.size()).getTitle());

            initPoints(list);
            ll_point.getChildAt(0).setEnabled(true);
            setVisibility(VISIBLE);

            // Created only once, so a later initData call reuses it and stopAutoScroll can still
            // remove a task posted earlier.
            if (mHandler == null) {
                mHandler = new Handler();
            }
        }
    }

    private List<View> viewList;
    private AutoScrollViewPager mIndexTextViewPager;
    private IndexTextShowPagerAdapter textAdapter;
    private LinearLayout mLinearLayout;
    private LayoutInflater inflater;

    /**
     * For a non-empty list this shows the text container and rebuilds viewList with one inflated
     * item view per entry. It then turns on cycling auto-scroll with a 4-second interval that
     * stops on touch, and binds the list and views through IndexTextShowPagerAdapter. A null or
     * empty list changes nothing.
     */
    public void initTextLunBoData(List<LunBoViewBean> list) {
        if (list != null && !list.isEmpty()) {
            mLinearLayout.setVisibility(View.VISIBLE);
            // viewList is reused across calls, so the views from an earlier call are cleared
            // before new ones are added.
            if (viewList != null && viewList.size() > 0) {
                viewList.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                View view = inflater.inflate(R.layout.item_index_text_viewpager, null);
                viewList.add(view);
            }
            mIndexTextViewPager.setCurrentItem(0);
            mIndexTextViewPager.startAutoScroll();// 开始滑动
            mIndexTextViewPager.setInterval(4 * 1000);// 设置间隔时间
            mIndexTextViewPager.setStopScrollWhenTouch(true);// 手指触摸停止滑动
            mIndexTextViewPager.setCycle(true);// 循环滚动
            mIndexTextViewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);// 设置滑动到边界时的模式

            textAdapter = new IndexTextShowPagerAdapter(mContext, list, viewList);
            textAdapter.bindViewData();
            mIndexTextViewPager.setAdapter(textAdapter);
        }
    }

    /**
     * Description：开始自动滚动。
     */
    public void startAutoScroll() {
        // isScrolling is set as the task is posted, so repeated calls, such as several touch-up
        // events, do not queue it twice. Before initData there is no Handler and this does
        // nothing.
        if (mHandler != null && !isScrolling) {
            this.isScrolling = true;
            mHandler.postDelayed(autoScrollTask, autoScrollDelay);
        }
    }

    /**
     * Removes any pending task and clears isScrolling so that a later startAutoScroll can post
     * again.
     */
    public void stopAutoScroll() {
        if (mHandler != null) {
            isScrolling = false;
            mHandler.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * Description： 设置自动滚动有效或无效。
     */
    public void setAutoScroll(boolean isAutoScroll) {
        this.isAutoScroll = isAutoScroll;
    }

    public void setAutoScrollDelay(int delay) {
        this.autoScrollDelay = delay;
    }

    /**
     * Shared by all three constructors: inflates the layout into this view, creates the reusable
     * viewList, looks up the child views and hides the view until data arrives.
     */
    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.weike_headlines_view, this);

        viewList = new ArrayList<>();

        findViews();
        setVisibility(View.GONE);
    }

    private void findViews() {
        mViewPager = (InfiniteViewPager) findViewById(R.id.headlines_view_vp);
        titleTv = (TextView) findViewById(R.id.headlines_view_title_tv);
        ll_point = (LinearLayout) findViewById(R.id.ll_point_group);
        mLinearLayout = (LinearLayout) findViewById(R.id.linear_index_text_show_hide);
        mIndexTextViewPager = (AutoScrollViewPager) findViewById(R.id.preview_text_index_show);
    }

    /**
     * 初始化LinearLayout指针
     * 
     * @param list
     */
    private void initPoints(List<LunBoViewBean> list) {
        // Old dots are removed first, so repeated initData calls leave exactly one dot per item.
        ll_point.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            View v = new View(mContext);
            v.setBackgroundResource(R.drawable.point_bg);
            v.setEnabled(false);
            // Each dot is 20 by 20 pixels with a 15-pixel left margin, except the first. All dots
            // start disabled and the caller lights the current one.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            if (i != 0) {
                params.leftMargin = 15;
            }

            v.setLayoutParams(params);
            ll_point.addView(v);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            stopAutoScroll();
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            startAutoScroll();
            break;
        default:
            break;
        }

        return super.dispatchTouchEvent(event);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Maps the pager position to a list index with position % list.size(); for example 7 with
         * 3 items gives index 1. It then shows that item's title and enables only that item's dot.
         */
        @Override
        public void onPageSelected(int position) {
            // 更换轮播新闻title
            titleTv.setText(list.get(position % list.size()).getTitle());

            // 有新图片显示时，更换指针
            for (int i = 0; i < list.size(); i++) {
                if (i == (position % list.size())) {
                    ll_point.getChildAt(i).setEnabled(true);
                } else {
                    ll_point.getChildAt(i).setEnabled(false);
                }
            }
        }
    }
}
