/*
 * Checks how a native-app menu item whose main activity cannot be started is handled: startApp
 * with false as its last argument throws ApkRunException, while launchAPP starts no activity and
 * shows a toast instead.
 */
package cn.welravia.wisdom.city.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.welravia.wisdom.city.common.MenuType;
import cn.welravia.wisdom.city.download.ApkRunException;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppMgrUtilsTest {

	@Test
	public void nativeAppWithoutActivityThrowsAndItsMenuShowsTheRunError() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MenuItem app = new MenuItem();
		app.setMenuType(MenuType.NATIVE_APP);
		app.setPackage_("cn.welravia.wisdom.city");
		// The assertions below expect this main class to be one that cannot be started.
		app.setMain("cn.welravia.wisdom.city.NoSuchActivity");

		assertThrows(ApkRunException.class, () -> AppMgrUtils.getInstance().startApp(activity, app, "首页", false));
		// launchAPP is expected to handle the failure itself rather than throw, so the test can go
		// on to inspect its effects.
		AppMgrUtils.launchAPP(activity, app, "首页");
		// No intent recorded by the shadow means nothing was started.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("应用无法启动", ShadowToast.getTextOfLatestToast());
	}
}
