/*
 * setSpacing sets the line height as a multiple of the normal spacing with no extra pixels added;
 * 1.5 gives one and a half lines.
 */
package com.calbedor.bj.zgjyzs.yuedu.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可设置行间距倍数的TextView（摘要文字）。
 */
public class HLCZ_YueDu_MyTextView extends TextView {

    public HLCZ_YueDu_MyTextView(Context context) {
        super(context);
    }

    public HLCZ_YueDu_MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpacing(float spacing) {
        setLineSpacing(0f, spacing);
    }
}
