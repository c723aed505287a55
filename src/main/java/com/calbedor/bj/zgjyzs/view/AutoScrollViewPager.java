/*
 * Advances a ViewPager one page per interval while auto-scroll is on. A main-looper Handler
 * reposts scrollTask after each step until stopAutoScroll clears isAutoScroll. At the last page it
 * jumps to page 0 without animation when cycling is on or the border mode is CYCLE; otherwise it
 * stays there. A touch down pauses scrolling, and the matching up or cancel restarts it, but only
 * if that touch was what paused it. Detaching from the window drops any pending step.
 */
package com.calbedor.bj.zgjyzs.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that turns its pages by itself every {@link #setInterval interval} ms.
 */
public class AutoScrollViewPager extends ViewPager {

    /** At the last page with cycle off: 0 stays there, 1 jumps back to the first page. */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    /**
     * Read only in scrollOnce. While isCycle is true, which is the default, the border mode makes
     * no difference.
     */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    private long interval = 1500;
    private boolean stopScrollWhenTouch = true;
    private boolean isCycle = true;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean isAutoScroll = false;
    private boolean stoppedByTouch = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The repost comes after scrollOnce, so steps are interval ms apart. Clearing isAutoScroll
     * ends the chain after the current run.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (isAutoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing first keeps at most one pending task, even when start is called repeatedly, as
        // on every touch release.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * The new value is read at the next post, so the step already pending still uses the old
     * interval.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With 0 or 1 page there is nowhere to move. scrollTask still reposts itself, so the chain
        // keeps ticking.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Example: with 4 pages at item 3, next is 4 ≥ 4, so the pager wraps to 0 without a smooth
        // scroll. With cycling off and border mode NONE it stays on 3.
        if (next >= count) {
            if (isCycle || slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
                setCurrentItem(0, false);
            }
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                // stoppedByTouch records that the touch, not the caller, stopped scrolling. If
                // auto-scroll was off at the down event, the up event leaves it off.
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending step is removed. isAutoScroll keeps its value, so after reattaching,
        // startAutoScroll must be called again to resume.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
