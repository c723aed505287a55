package com.calbedor.bj.zgjyzs.utils;

import android.content.Context;

/**
 * Unit conversions for layout values.
 */
public class DataUtil {

    /**
     * dp to px at the screen's density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
