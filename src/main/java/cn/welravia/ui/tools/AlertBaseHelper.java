/*
 * Keeps at most one single-button alert per activity in a weakly keyed map. Each showMessage
 * closes the activity's current alert before it shows a new one. The first alert shown registers
 * application lifecycle callbacks, which close an activity's alert when that activity is
 * destroyed.
 */
package cn.welravia.ui.tools;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 提示框：每个activity一个，只有一个确定按钮
 */
public class AlertBaseHelper {
	private static final Map<Activity, Dialog> ALERTS = new WeakHashMap<Activity, Dialog>();
	/**
	 * This flag is static, so the callbacks are registered only once, on the application of the
	 * first activity shown an alert.
	 */
	private static boolean sLifecycleWatched;

	private static void watchLifecycle(Activity activity) {
		if (sLifecycleWatched) {
			return;
		}
		sLifecycleWatched = true;
		activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override public void onActivityCreated(Activity a, Bundle b) {}
			@Override public void onActivityStarted(Activity a) {}
			@Override public void onActivityResumed(Activity a) {}
			@Override public void onActivityPaused(Activity a) {}
			@Override public void onActivityStopped(Activity a) {}
			@Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			@Override public void onActivityDestroyed(Activity a) {
				dismissAlert(a);
			}
		});
	}

	/**
	 * The button closes the dialog.
	 */
	public static void showMessage(final Activity activity, String message) {
		showMessage(activity, message, new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAlert(activity);
			}
		});
	}

	/**
	 * The button runs the listener, which is to close the dialog itself.
	 */
	public static void showMessage(Activity activity, String message, OnClickListener listener) {
		dismissAlert(activity);
		Dialog dialog = new Dialog(activity, R.style.dialog_basic);
		dialog.setContentView(R.layout.dialog_basic);
		// Back cannot close it; only the button's listener can.
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.dialog_content)).setText(message);
		dialog.findViewById(R.id.dialog_btn_sure).setOnClickListener(listener);
		// For a finishing activity the dialog is built but neither stored nor shown.
		if (!activity.isFinishing()) {
			watchLifecycle(activity);
			ALERTS.put(activity, dialog);
			dialog.show();
		}
	}

	public static void dismissAlert(Activity activity) {
		// Removing first drops the entry even when the dialog is no longer showing.
		Dialog dialog = ALERTS.remove(activity);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
