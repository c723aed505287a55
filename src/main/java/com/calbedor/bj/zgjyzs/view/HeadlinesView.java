/*
 * A headline carousel. initData fills the pager with one ImagePagerAdapter page per item, builds
 * one dot per item, shows the first title, makes the view visible and creates the Handler. Until
 * then the view stays GONE and startAutoScroll does nothing. Auto-scroll posts autoScrollTask
 * after autoScrollDelay ms, and each run advances one page modulo the list size and reschedules
 * itself. A touch down stops it and an up or cancel restarts it. isScrolling keeps at most one
 * task pending.
 */
package com.calbedor.bj.zgjyzs.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.ImagePagerAdapter;
import com.calbedor.bj.zgjyzs.bean.XinWenTopsLunBoBean;

import java.util.List;

/**
 * Headline carousel shown above a channel list: one page per top item, its title and a point per
 * page. Pages turn by themselves every few seconds once startAutoScroll is called.
 */
public class HeadlinesView extends FrameLayout {

	private ViewPager mViewPager;
	private TextView titleTv;
	private LinearLayout ll_point;
	private List<XinWenTopsLunBoBean> list;
	private Handler mHandler;
	private int autoScrollDelay = 4000;
	/**
	 * True while a task is pending; startAutoScroll posts only when it is false.
	 */
	private boolean isScrolling = false;

	private Runnable autoScrollTask = new Runnable() {
		@Override
		public void run() {
			// Cleared before the startAutoScroll call below so that call posts the next step.
			// Otherwise the chain would stop after one page.
			isScrolling = false;
			if (list != null && list.size() > 1) {
				// Example: with 3 items on page 2, (2 + 1) % 3 = 0, so the carousel returns to the
				// first page.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % list.size());
			}
			startAutoScroll();
		}
	};

	public HeadlinesView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.headlines_view, this);
		mViewPager = (ViewPager) findViewById(R.id.headlines_view_vp);
		titleTv = (TextView) findViewById(R.id.headlines_view_title_tv);
		ll_point = (LinearLayout) findViewById(R.id.ll_point_group);
		setVisibility(View.GONE);
	}

	/**
	 * A null or empty list leaves the view hidden.
	 */
	public void initData(List<XinWenTopsLunBoBean> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		this.list = list;
		mViewPager.setAdapter(new ImagePagerAdapter(getContext(), list));
		// Clears dots from an earlier initData call so a repeated call does not double them.
		ll_point.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View v = new View(getContext());
			v.setBackgroundResource(R.drawable.point_bg);
			// These sizes and margins are raw pixels, not dp, so the dots look smaller on denser
			// screens.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			if (i != 0) {
				params.leftMargin = 15;
			}
			ll_point.addView(v, params);
		}
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		select(0);
		setVisibility(View.VISIBLE);
		// Created without a Looper, so the Handler is bound to the thread calling initData. It is
		// made only once.
		if (mHandler == null) mHandler = new Handler();
	}

	private void select(int position) {
		// Sets the title for the page at position and leaves only the dot at that position
		// enabled.
		titleTv.setText(list.get(position).getTitle());
		for (int i = 0; i < ll_point.getChildCount(); i++) {
			ll_point.getChildAt(i).setEnabled(i == position);
		}
	}

	public void startAutoScroll() {
		// Before initData mHandler is null, so start calls are ignored rather than queued.
		if (mHandler != null && !isScrolling) {
			isScrolling = true;
			mHandler.postDelayed(autoScrollTask, autoScrollDelay);
		}
	}

	public void stopAutoScroll() {
		if (mHandler != null) {
			isScrolling = false;
			mHandler.removeCallbacks(autoScrollTask);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Unmasked getAction matches only the first finger down and the last finger up, so extra
		// pointers do not toggle scrolling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			stopAutoScroll();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			startAutoScroll();
		}
		return super.dispatchTouchEvent(event);
	}
}
