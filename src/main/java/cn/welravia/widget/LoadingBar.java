/*
 * A LinearLayout with no behavior added; both constructors pass straight to the superclass.
 */
package cn.welravia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 加载条：界面加载时显示的进度圈和提示
 */
public class LoadingBar extends LinearLayout {

	public LoadingBar(Context context) {
		super(context);
	}

	public LoadingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
