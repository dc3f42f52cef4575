/*
 * Sets up top bar views by id. Each helper looks the view up first and skips it when the layout
 * lacks it.
 */
package cn.welravia.ui.tools;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 顶部栏工具：按id设置标题、右侧按钮和监听，布局里没有的控件跳过
 */
public class TopUtil {

	public static void updateTitle(Activity activity, int id, int resId) {
		// The string is resolved even when the view is missing.
		updateTitle(activity, id, activity.getString(resId));
	}

	public static void updateTitle(Activity activity, int id, String title) {
		View v = activity.findViewById(id);
		// Views of other kinds with this id are ignored as well.
		if (v instanceof TextView) {
			((TextView) v).setText(title);
		}
	}

	/**
	 * Shows the right button with the given image (an ImageView's image, another view's
	 * background).
	 */
	public static void updateRight(Activity activity, int id, int drawableId) {
		View v = activity.findViewById(id);
		if (v == null) {
			return;
		}
		if (v instanceof ImageView) {
			((ImageView) v).setImageResource(drawableId);
		} else {
			v.setBackgroundResource(drawableId);
		}
		// The view is shown after its image is set, whatever its visibility was before.
		v.setVisibility(View.VISIBLE);
	}

	public static void updateRightTitle(Activity activity, int id, int resId) {
		updateTitle(activity, id, resId);
		// Sets the text, then makes that same view visible.
		showView(activity, id);
	}

	public static void setOnclickListener(Activity activity, int id, OnClickListener listener) {
		View v = activity.findViewById(id);
		if (v != null) {
			v.setOnClickListener(listener);
		}
	}

	public static void showView(Activity activity, int id) {
		View v = activity.findViewById(id);
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
	}

	public static void HideView(Activity activity, int id) {
		View v = activity.findViewById(id);
		if (v != null) {
			// GONE, so the view takes no space in the layout.
			v.setVisibility(View.GONE);
		}
	}
}
