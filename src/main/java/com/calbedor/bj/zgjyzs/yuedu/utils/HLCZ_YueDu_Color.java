package com.calbedor.bj.zgjyzs.yuedu.utils;

import android.graphics.Color;
import android.support.annotation.ColorInt;

public class HLCZ_YueDu_Color extends Color {
    /**
     * The color black.
     */
    @ColorInt
    public static final int BLACK = 0xFF000000;

    /**
     * The color dark gray.
     */
    @ColorInt
    public static final int DKGRAY = 0xFF444444;

    /**
     * The color gray.
     */
    @ColorInt
    public static final int GRAY = 0xFF888888;

    /**
     * The color light gray.
     */
    @ColorInt
    public static final int LTGRAY = 0xFFCCCCCC;

    /**
     * The color white.
     */
    @ColorInt
    public static final int WHITE = 0xFFFFFFFF;

    /**
     * The color red.
     */
    //红色
    @ColorInt
    public static final int RED = 0xFFD56060;

    /**
     * 完全透明的颜色常量（黑色透明）.
     */
    @ColorInt
    public static final int TRANSPARENT = 0;

    /**
     * The color green.
     */
    //绿色
    @ColorInt
    public static final int GREEN = 0xFF00FF00;

    /**
     * The color blue.
     */
    //蓝色
    @ColorInt
    public static final int BLUE = 0xFF0000FF;

    /**
     * The color yellow.
     */
    //黄色
    @ColorInt
    public static final int YELLOW = 0xFFFFFF00;

    /**
     * The color cyan.
     */
    //青色
    @ColorInt
    public static final int CYAN = 0xFF00FFFF;

    /**
     * The color magenta.
     */
    //洋红色
    @ColorInt
    public static final int MAGENTA = 0xFFFF00FF;
}
