/*
 * Draws a red progress ring whose arc grows clockwise from the top as progress climbs toward 3000;
 * setProgress stores the value in a volatile field and requests a redraw through postInvalidate.
 */
package com.calbedor.bj.zgjyzs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The splash's countdown ring: an arc that grows with the progress (0 to 3000).
 * setProgress may be called from any thread.
 */
public class TasksCompletedView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int mTotalProgress = 3000;
	private volatile int mProgress;

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setColor(Color.parseColor("#D32F2F"));
	}

	public void setProgress(int progress) {
		mProgress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The 4 px inset keeps the 6 px stroke, which is centred on the oval, inside the view;
		// progress 1500 sweeps 360 × 1500 / 3000 = 180 degrees.
		oval.set(4, 4, getWidth() - 4, getHeight() - 4);
		canvas.drawArc(oval, -90, 360f * mProgress / mTotalProgress, false, paint);
	}
}
