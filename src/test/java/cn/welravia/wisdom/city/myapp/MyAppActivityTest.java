/*
 * Opens My Apps as a user does, from the sixth commonly-used slot on home. It checks that the grid
 * lists six apps, and that tapping one opens BrowserActivity titled with that app's name.
 */
package cn.welravia.wisdom.city.myapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import cn.welravia.stub.StubServer;
import cn.welravia.wisdom.city.CityTestSupport;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.home.HomePageActivity;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.web.BrowserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppActivityTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void listsTheUsersAppsAndOpensOneOnTap() {
		HomePageActivity home = CityTestSupport.toHome();
		GridView commonly = (GridView) home.findViewById(R.id.home_menu_commonly_grid);
		CityTestSupport.await(() -> commonly.getAdapter() != null);
		// Position 5 is the slot that opens MyAppActivity, as in the home page test.
		commonly.getAdapter().getView(5, null, commonly).findViewById(R.id.bg).performClick();
		MyAppActivity myApps = CityTestSupport.open(MyAppActivity.class, CityTestSupport.awaitStarted(home));

		GridView apps = (GridView) myApps.findViewById(R.id.myapp_list);
		// Six apps, so the last one is at position 5.
		assertEquals(6, apps.getAdapter().getCount());
		assertEquals("个税查询", ((MenuItem) apps.getAdapter().getItem(5)).getMenuName());
		// The tap at position 1 is expected to open the browser with that app's menu name as the
		// "title" extra.
		apps.performItemClick(null, 1, 1);
		Intent page = CityTestSupport.awaitStarted(myApps);
		assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("水费缴纳", page.getStringExtra("title"));
	}
}
