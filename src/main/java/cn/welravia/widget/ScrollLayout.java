/*
 * Shows its children as pages side by side and moves between them by touch or by snapToScreen.
 * Touch events go first to onInterceptTouchEvent, which takes over once a drag passes 10 pixels.
 * onTouchEvent then drags the content and picks a page on release. snapToScreen starts a Scroller
 * animation that computeScroll plays out frame by frame. mCurScreen is the page shared by
 * onLayout, the touch code and snapToScreen.
 */
package cn.welravia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, each as wide as the layout; a swipe moves one page and tells the listener.
 */
public class ScrollLayout extends ViewGroup {
	/**
	 * In pixels per second, the unit used on release: 150 px in 200 ms is 750 px/s, fast enough to
	 * change page.
	 */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller mScroller;
	private int mCurScreen;
	private float mLastX;
	private float mDownX;
	private long mDownTime;
	private OnViewChangeListener mListener;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	public void setOnViewChangeListener(OnViewChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
		// Keeps the current page in view after each layout; page 2 of a 480-pixel-wide layout sits
		// at scroll x 960.
		scrollTo(mCurScreen * getWidth(), 0);
	}

	/**
	 * Shows page whichScreen (kept within 0..count-1) and tells the listener.
	 */
	public void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// The distance left to scroll, measured from wherever the content sits now, possibly
		// mid-drag.
		int delta = whichScreen * getWidth() - getScrollX();
		// Duration equals the distance in milliseconds, so 480 pixels take 480 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		mCurScreen = whichScreen;
		invalidate();
		if (mListener != null) {
			mListener.OnViewChange(mCurScreen);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Recorded here because when a child consumes the down event, onTouchEvent only gets
			// events after interception, starting with a move.
			mDownX = mLastX = ev.getX();
			mDownTime = ev.getEventTime();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > 10;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mDownX = mLastX = x;
			mDownTime = event.getEventTime();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left makes mLastX - x positive, which scrolls towards the next page.
			scrollBy((int) (mLastX - x), 0);
			mLastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float dx = x - mDownX;
			// At least 1 ms, so the velocity never divides by zero.
			long dt = Math.max(1, event.getEventTime() - mDownTime);
			float velocity = dx * 1000 / dt;
			// A positive dx is a rightward swipe, so it goes back a page; snapToScreen clamps the
			// index, so page 0 stays 0, and a release meeting neither threshold snaps back to the
			// current page.
			if (velocity > SNAP_VELOCITY || dx > getWidth() / 2) {
				snapToScreen(mCurScreen - 1);
			} else if (velocity < -SNAP_VELOCITY || dx < -getWidth() / 2) {
				snapToScreen(mCurScreen + 1);
			} else {
				snapToScreen(mCurScreen);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
