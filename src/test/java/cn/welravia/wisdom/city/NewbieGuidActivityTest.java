/*
 * Follows the first-run guide from the welcome splash. With the server up, the start button
 * fetches menus, broadcasts a launcher shortcut and opens home, and a second launch then skips the
 * guide. With the server down, the same tap ends in an alert and the first-install flag is not
 * saved. The second launch in the first test depends on the flag and menus that the first launch
 * stored.
 */
package cn.welravia.wisdom.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import cn.welravia.stub.StubServer;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.HomePageActivity;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewbieGuidActivityTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void firstRunGuideLoadsMenusAndOpensHomeThenSecondRunGoesHome() {
		Application app = RuntimeEnvironment.getApplication();
		Intent guideIntent = CityTestSupport.startWelcome();
		assertEquals(NewbieGuidActivity.class.getName(), guideIntent.getComponent().getClassName());
		NewbieGuidActivity guide = CityTestSupport.open(NewbieGuidActivity.class, guideIntent);
		guide.findViewById(R.id.newbie_start_btn).performClick();

		assertEquals(HomePageActivity.class.getName(), CityTestSupport.awaitStarted(guide).getComponent().getClassName());
		// The guide finishes itself once it has started the home page.
		assertTrue(guide.isFinishing());
		// Shortcut installation is seen only as a broadcast recorded on the application's shadow.
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())));
		// The menus the guide fetched are kept by MenuMgr: four first-level entries, and version
		// "3" under the current city code.
		assertEquals(4, MenuMgr.getInstance().getFirstMenu(app).size());
		assertEquals("3", MenuMgr.getInstance().getMenuVer(app, MenuMgr.getInstance().getCityCode(app)));

		// Now that the first-install flag is set, the welcome screen opens home directly instead
		// of the guide.
		assertEquals(HomePageActivity.class.getName(), CityTestSupport.startWelcome().getComponent().getClassName());
	}

	@Test
	public void guideWithoutServerShowsAlertAndClosesWithoutInstalling() {
		// With the server stopped, the guide's menu request fails. The finally block restarts it
		// even if an assertion fails, so later tests still reach it.
		StubServer.stop();
		try {
			NewbieGuidActivity guide = CityTestSupport.open(NewbieGuidActivity.class, CityTestSupport.startWelcome());
			guide.findViewById(R.id.newbie_start_btn).performClick();
			// The condition requires the confirm button to be in the latest dialog, so the wait
			// ends only when the alert layout is showing, not just any dialog.
			CityTestSupport.await(() -> ShadowDialog.getLatestDialog() != null
					&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure) != null);
			Dialog alert = ShadowDialog.getLatestDialog();
			alert.findViewById(R.id.dialog_btn_sure).performClick();

			assertTrue(guide.isFinishing());
			assertFalse(alert.isShowing());
			// The flag key is "k_first_install" followed by the app's version code. It stays false
			// when the guide failed.
			assertFalse(SharedPreferencesUtil.getBoolean(guide, "k_first_install" + AppHelper.getVersionCode(guide)));
		} finally {
			StubServer.start();
		}
	}
}
