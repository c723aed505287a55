/*
 * Turns taps and horizontal drags into page turns and draws the pages at the finger's offset.
 * ACTION_DOWN resets the drag fields that onDraw reads. A drag animates only after the listener's
 * prePage or nextPage returns true, and a finished turn swaps the two bitmaps. The view size is
 * passed to PageFactory when a factory exists.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calbedor.bj.zgjyzs.yuedu.read_book.Config;
import com.calbedor.bj.zgjyzs.yuedu.read_book.util.PageFactory;

/**
 * 翻页控件: 显示当前页的图像, 把点击中间/上一页/下一页/取消翻页告诉 TouchListener。
 * 翻页时 PageFactory 把离开的页画在 getCurPage() 上, 要翻到的页画在 getNextPage() 上;
 * 翻页完成后两张图互换。
 */
public class PageWidget extends View {

	/**
	 * Results are unboxed in onTouchEvent, so prePage and nextPage must not return null; true lets
	 * the turn go on.
	 */
	public interface TouchListener {
		void center();

		Boolean prePage();

		Boolean nextPage();

		void cancel();
	}

	private static final int NONE = 0, NEXT = 1, PRE = 2;

	private TouchListener mTouchListener;
	private int mPageMode = Config.PAGE_MODE_SLIDE;
	private Bitmap mCurPage, mNextPage;
	private final int mSlop;
	private float mDownX, mDx;
	private boolean mMoved;
	private int mDirection = NONE;

	public PageWidget(Context context) {
		this(context, null);
	}

	public PageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageMode(int pageMode) {
		mPageMode = pageMode;
	}

	public void setTouchListener(TouchListener touchListener) {
		mTouchListener = touchListener;
	}

	public void setBitmaps(Bitmap cur, Bitmap next) {
		mCurPage = cur;
		mNextPage = next;
	}

	public Bitmap getCurPage() {
		return mCurPage;
	}

	public Bitmap getNextPage() {
		return mNextPage;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		PageFactory factory = PageFactory.getInstance();
		if (factory != null) {
			factory.onWidgetSize(this, w, h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mCurPage == null) {
			return;
		}
		int w = getWidth();
		float dx = mDx;
		// With w 1080 and dx -300, slide mode draws the next page at 780, so it enters from the
		// right; cover mode keeps it at 0 while the current page slides off over it.
		if (mDirection == NEXT && mPageMode != Config.PAGE_MODE_NONE) {
			dx = Math.min(0, dx);
			canvas.drawBitmap(mNextPage, mPageMode == Config.PAGE_MODE_COVER ? 0 : w + dx, 0, null);
			canvas.drawBitmap(mCurPage, dx, 0, null);
		} else if (mDirection == PRE && mPageMode != Config.PAGE_MODE_NONE) {
			// Clamped at 0, so moving back left during a PRE drag cannot push the pages the wrong
			// way; with w 1080 and dx 200 the previous page is drawn at -880.
			dx = Math.max(0, dx);
			canvas.drawBitmap(mCurPage, mPageMode == Config.PAGE_MODE_COVER ? 0 : dx, 0, null);
			canvas.drawBitmap(mNextPage, dx - w, 0, null);
		} else {
			canvas.drawBitmap(mCurPage, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mTouchListener == null) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = x;
			mDx = 0;
			mMoved = false;
			mDirection = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			mDx = x - mDownX;
			// Direction is chosen once, when the finger first passes the slop; a leftward move
			// asks for the next page, and reversing later does not change it.
			if (!mMoved && Math.abs(mDx) > mSlop) {
				mMoved = true;
				// 开始拖动: 按方向取上一页或下一页, 没有可翻的页时本次手势不翻页
				if (mDx < 0 ? mTouchListener.nextPage() : mTouchListener.prePage()) {
					mDirection = mDx < 0 ? NEXT : PRE;
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (!mMoved) {
				int w = getWidth();
				// Integer thirds: with w 1080, x between 360 and 720 is a centre tap, x up to 360
				// asks for the previous page and x of 720 or more the next.
				if (x > w / 3 && x < w * 2 / 3) {
					mTouchListener.center();
				} else if (x <= w / 3 ? mTouchListener.prePage() : mTouchListener.nextPage()) {
					turned();
				}
			} else if (mDirection == NEXT && mDx < -mSlop || mDirection == PRE && mDx > mSlop) {
				turned();
			} else if (mDirection != NONE) {
				mTouchListener.cancel();
			}
			mDirection = NONE;
			mDx = 0;
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mDirection != NONE) {
				mTouchListener.cancel();
			}
			mDirection = NONE;
			mDx = 0;
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	/** 翻页完成: 要翻到的页成为当前页 */
	private void turned() {
		Bitmap b = mCurPage;
		mCurPage = mNextPage;
		mNextPage = b;
	}
}
