/*
 * SeekBar whose touch input can be switched off. While seekable is false, every touch event is
 * refused, so the user cannot drag the thumb, but progress set from code still moves it.
 */
package com.calbedor.bj.zgjyzs.jcplayer;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义SeekBar，可以控制进度条是否可以改变
 */
public class ControlSeekableSeekbar extends AppCompatSeekBar {

    /**
     * Defaults to true, so the bar behaves like a normal SeekBar until setSeekable(false) is
     * called.
     */
    private boolean isSeekable = true;

    public ControlSeekableSeekbar(Context context) {
        super(context);
    }

    public ControlSeekableSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlSeekableSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ( isSeekable ) {
            return super.onTouchEvent(event);
        }
        // Returning false without calling super leaves the event unhandled, so the bar never
        // starts tracking the gesture.
        return false;
    }

    public void setSeekable(boolean seekable) {
        isSeekable = seekable;
    }
}
