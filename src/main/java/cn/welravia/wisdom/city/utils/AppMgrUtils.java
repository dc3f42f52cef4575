/*
 * Opens a menu entry in one of two ways. A native-app entry starts the named activity of its
 * package, passing the return title and bound login name as extras; any other entry opens its url
 * in BrowserActivity. startApp turns native launch failures into ApkRunException and launchAPP
 * turns that into a toast, so callers of launchAPP need not catch it.
 */
package cn.welravia.wisdom.city.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import cn.welravia.animation.ActivityAnimation;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.common.MenuType;
import cn.welravia.wisdom.city.download.ApkRunException;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.web.BrowserActivity;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 应用管理：本地应用按类名启动activity，其他菜单在浏览器中打开
 */
public class AppMgrUtils {
	private static AppMgrUtils mInstance = new AppMgrUtils();

	public static AppMgrUtils getInstance() {
		return mInstance;
	}

	private AppMgrUtils() {
	}

	public static void launchAPP(Activity activity, MenuItem item, int returnTitleId) {
		launchAPP(activity, item, activity.getString(returnTitleId));
	}

	/**
	 * The return title is the text of the opened screen's return button. A native app that
	 * cannot be started shows a toast.
	 */
	public static void launchAPP(Activity activity, MenuItem item, String returnTitle) {
		// The constant comes first, so a null menu type falls to the browser branch instead of
		// throwing.
		if (MenuType.NATIVE_APP.equals(item.getMenuType())) {
			try {
				getInstance().startApp(activity, item, returnTitle, true);
			} catch (ApkRunException e) {
				Log.e(e.getMessage(), e);
				CommonUtils.showToast(activity, R.string.download_run_error, Toast.LENGTH_SHORT);
			}
			return;
		}
		// The url and title extras are the ones BrowserActivity reads for its page and top bar.
		Intent intent = new Intent(activity, BrowserActivity.class);
		intent.putExtra("url", item.getUrl());
		intent.putExtra("title", item.getMenuName());
		intent.putExtra("k_return_title", returnTitle);
		activity.startActivity(intent);
		ActivityAnimation.PendingTransitionIn(activity);
	}

	/**
	 * Starts the app's activity (package and class name of the menu) with the bound account's
	 * login name; animation slides the new screen in.
	 */
	public void startApp(Activity activity, MenuItem item, String returnTitle, boolean animation)
			throws ApkRunException {
		// Both parts are checked before the intent is built, since setClassName needs a package
		// and a class name.
		if (StringUtil.isEmpty(item.getPackage_()) || StringUtil.isEmpty(item.getMain())) {
			throw new ApkRunException("no activity for " + item.getMenuName());
		}
		Intent intent = new Intent();
		intent.setClassName(item.getPackage_(), item.getMain());
		intent.putExtra("k_return_title", returnTitle);
		// This is null when no account is bound, and the extra is then put as null.
		intent.putExtra("k_icity_login_name", AccountMgr.getInstance().getLoginName());
		// Resolving first turns a missing app into ApkRunException before anything starts; the
		// catch below also covers an activity that resolves but still cannot be started.
		if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
			throw new ApkRunException("cannot start " + item.getMain());
		}
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			throw new ApkRunException("cannot start " + item.getMain());
		}
		// launchAPP always passes true here; false leaves the system's default transition.
		if (animation) {
			ActivityAnimation.PendingTransitionIn(activity);
		}
	}
}
