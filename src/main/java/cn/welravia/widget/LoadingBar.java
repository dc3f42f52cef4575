package cn.welravia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 加载条: a layout of a spinner and its tip, shown while a screen loads.
 */
public class LoadingBar extends LinearLayout {

	public LoadingBar(Context context) {
		super(context);
	}

	public LoadingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
