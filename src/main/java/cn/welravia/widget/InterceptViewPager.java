package cn.welravia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that can be kept from paging by swipes: with INTERCEPT_TRANSVERSE it takes no
 * horizontal touches, so pages change only through setCurrentItem.
 */
public class InterceptViewPager extends ViewPager {
	public static final int INTERCEPT_NONE = 0;
	public static final int INTERCEPT_TRANSVERSE = 1;

	private int mIntercept = INTERCEPT_NONE;

	public InterceptViewPager(Context context) {
		super(context);
	}

	public InterceptViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIntercept(int intercept) {
		mIntercept = intercept;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mIntercept != INTERCEPT_TRANSVERSE && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mIntercept != INTERCEPT_TRANSVERSE && super.onTouchEvent(ev);
	}
}
