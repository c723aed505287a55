/*
 * Stops an outer ScrollView from taking over a drag that begins in this list, once
 * setParentScrollView has registered that ScrollView.
 */
package com.calbedor.bj.zgjyzs.yuedu.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * ScrollView里可以自己滚动的ListView：按下时不让外层ScrollView拦截触摸。
 */
public class HLCZ_YueDu_InnerListView extends ListView {
    private ScrollView parentScrollView;

    public HLCZ_YueDu_InnerListView(Context context) {
        super(context);
    }

    public HLCZ_YueDu_InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView != null) {
            int action = ev.getAction();
            // True for down and move, false on up or cancel, so after release the ScrollView may
            // intercept again; with no parent set the list acts as a plain ListView.
            parentScrollView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
