/*
 * Caches one non-cancelable loading dialog per activity, holding it weakly by both key and value.
 * getDialog returns the same dialog until it is collected, and callers can chain setMessage before
 * show.
 */
package cn.welravia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 加载对话框：每个activity一个，显示者可再通过getDialog取到并关掉
 */
public class LoadingDialog extends Dialog {
	private static final Map<Activity, WeakReference<LoadingDialog>> DIALOGS = new WeakHashMap<Activity, WeakReference<LoadingDialog>>();

	private final Activity mActivity;
	private final TextView mMessage;

	private LoadingDialog(Activity activity) {
		super(activity, R.style.loading_dialog);
		mActivity = activity;
		setContentView(R.layout.loading_dialog);
		setCancelable(false);
		mMessage = (TextView) findViewById(R.id.loading_text);
	}

	public static synchronized LoadingDialog getDialog(Activity activity) {
		WeakReference<LoadingDialog> ref = DIALOGS.get(activity);
		LoadingDialog dialog = ref == null ? null : ref.get();
		if (dialog == null) {
			dialog = new LoadingDialog(activity);
			// A collected dialog is replaced by a fresh one under the same activity.
			DIALOGS.put(activity, new WeakReference<LoadingDialog>(dialog));
		}
		return dialog;
	}

	/**
	 * Returns this, as in getDialog(a).setMessage(text).show().
	 */
	public LoadingDialog setMessage(String message) {
		mMessage.setText(message);
		return this;
	}

	/**
	 * Does nothing once the activity is finishing.
	 */
	@Override
	public void show() {
		if (!mActivity.isFinishing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		// Dismissing a dialog that is not showing does nothing.
		if (isShowing()) {
			super.dismiss();
		}
	}
}
