/*
 * Measures the grid at the height of all its rows, so a grid inside a scroll view shows every item
 * and does not scroll itself.
 */
package com.calbedor.bj.zgjyzs.yuedu.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在ScrollView中使用的GridView，按全部条目的高度测量。
 */
public class HLCZ_YueDu_MyGridView extends GridView {

    public HLCZ_YueDu_MyGridView(Context context) {
        super(context);
    }

    public HLCZ_YueDu_MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in MeasureSpec's size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
