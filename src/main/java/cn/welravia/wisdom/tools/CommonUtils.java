/*
 * Stateless static helpers for toasts, field errors, the keyboard, network state, unit conversion
 * and launcher shortcuts; the only fields are the two shortcut action names.
 */
package cn.welravia.wisdom.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 通用工具
 */
public class CommonUtils {

	/**
	 * These are the broadcast actions a launcher handles for adding and removing home-screen
	 * shortcuts.
	 */
	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	private static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";

	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/**
	 * Shows the message as the field's error, focuses it and plays the animation (a shake).
	 */
	public static void showErrorByEditText(EditText editText, String message, Animation animation) {
		editText.setError(message);
		editText.requestFocus();
		// A null animation only skips the shake; the error and focus are still set.
		if (animation != null) {
			editText.startAnimation(animation);
		}
	}

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Nothing happens when no view has focus, because there is then no window token to hide
		// the keyboard from.
		if (focus != null && imm != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static boolean isNetConnectionAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// True only when an active network exists and is connected; a missing manager or no active
		// network gives false.
		return info != null && info.isConnected();
	}

	public static float convertPxToSp(Context context, float px) {
		// Example: 30 px with a scaledDensity of 2 gives 15 sp, and the result keeps any fraction.
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static int convertDipToPx(Context context, int dip) {
		// Adding 0.5 before the cast rounds non-negative values to the nearest pixel, e.g. 10 dip
		// at density 1.5 gives 15.5, which becomes 15; the cast truncates toward zero, so -10 dip
		// gives -14.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Asks the launcher for a shortcut named by nameId with the icon iconId that starts cls.
	 */
	public static void createShortcut(Context context, int nameId, int iconId, Class<?> cls) {
		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameId));
		// The duplicate extra set to false asks the launcher not to add a second shortcut with the
		// same name.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent(context, cls));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, iconId));
		context.sendBroadcast(shortcut);
	}

	public static void removeShortcut(Context context, int nameId, Class<?> cls) {
		Intent shortcut = new Intent(ACTION_UNINSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameId));
		// This uses the same launchIntent as createShortcut, so the launcher can match the
		// shortcut to remove.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent(context, cls));
		context.sendBroadcast(shortcut);
	}

	private static Intent launchIntent(Context context, Class<?> cls) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(context, cls);
		return intent;
	}
}
