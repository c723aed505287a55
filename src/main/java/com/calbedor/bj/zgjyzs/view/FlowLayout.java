/*
 * Places visible children in rows from left to right, starting a new row when the next child would
 * cross the right padding edge, with a gap of 8 dp between children and between rows. onMeasure
 * and onLayout walk the children with the same wrap rule, so the measured height matches the
 * placement. Both skip GONE children.
 */
package com.calbedor.bj.zgjyzs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit
 * (the article's keyword labels).
 */
public class FlowLayout extends ViewGroup {

	private int spacing;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 8 dp to pixels, truncated. At density 2.75 that is 22 px.
		spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width limit the layout never wraps, and every child sits on one line.
			maxWidth = Integer.MAX_VALUE;
		}
		int available = maxWidth - getPaddingLeft() - getPaddingRight();
		int x = 0, lineHeight = 0, height = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// The x > 0 test keeps the first child of each row in that row, so a child wider than
			// the row gets a row of its own instead of leaving an empty line.
			if (x > 0 && x + w > available) {
				height += lineHeight + spacing;
				x = 0;
				lineHeight = 0;
			}
			// x includes a trailing gap, which widest subtracts. Example: available 300, spacing
			// 20, widths 120, 120, 120. After two children x is 280 and widest is 260. The third
			// child gives 280 + 120 > 300, so it wraps.
			x += w + spacing;
			widest = Math.max(widest, x - spacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		int width = widest + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// This is the right padding edge in the view's own coordinates, and x starts at
		// paddingLeft. The test therefore matches onMeasure's, where x starts at 0 and available
		// is the width between the paddings.
		int available = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > available) {
				y += lineHeight + spacing;
				x = getPaddingLeft();
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
