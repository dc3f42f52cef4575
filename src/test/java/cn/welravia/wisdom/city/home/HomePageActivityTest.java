/*
 * Exercises the home page built from server data: the ad pager, the commonly-used and hot grids,
 * the text widget list, and the first-level menu navigation. The first test opens a second-level
 * list, taps a third-level item to open the browser, goes back to the center layout, and taps the
 * sixth commonly-used slot to open MyAppActivity. The second test clears CommonlyUseMgr's kept
 * entries by reflection, passes the guide, and stops the server before home opens. It then checks
 * that tapping an empty commonly-used cell starts nothing.
 */
package cn.welravia.wisdom.city.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.stub.StubServer;
import cn.welravia.wisdom.city.CityTestSupport;
import cn.welravia.wisdom.city.NewbieGuidActivity;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.datamgr.CommonlyUseMgr;
import cn.welravia.wisdom.city.myapp.MyAppActivity;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.web.BrowserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/**
	 * Reads the menu name of one grid cell by casting the adapter's item to MenuItem.
	 */
	private static String name(GridView grid, int position) {
		return ((MenuItem) grid.getAdapter().getItem(position)).getMenuName();
	}

	@Test
	public void homeShowsStubDataMenusOpenTheirLevelsAndPagesAndSlotFiveOpensMyApps() {
		HomePageActivity home = CityTestSupport.toHome();
		ViewPager ads = (ViewPager) home.findViewById(R.id.advertising);
		GridView commonly = (GridView) home.findViewById(R.id.home_menu_commonly_grid);
		ListView widgetList = (ListView) home.findViewById(R.id.list_plaintext);
		// Each of these views gets its adapter only after its own background load, so the test
		// waits for all three before asserting.
		CityTestSupport.await(() -> ads.getAdapter() != null && commonly.getAdapter() != null
				&& widgetList.getAdapter() != null);

		assertEquals(2, ads.getAdapter().getCount());
		assertEquals("社保查询", name(commonly, 0));
		assertEquals("公交查询", name(commonly, 2));
		GridView hot = (GridView) home.findViewById(R.id.home_menu_hot_grid);
		assertEquals(5, hot.getAdapter().getCount());
		assertEquals("政务要闻", name(hot, 1));
		assertEquals(3, widgetList.getAdapter().getCount());

		GridView firstMenus = (GridView) home.findViewById(R.id.meun_navigation);
		assertEquals(5, firstMenus.getAdapter().getCount());
		// performItemClick with a null view still calls the listener with position 1. This shows
		// the second-level list and hides the center layout.
		firstMenus.performItemClick(null, 1, 1);
		ListView second = (ListView) home.findViewById(R.id.home_menu_list);
		assertEquals(View.VISIBLE, second.getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.center_layout).getVisibility());
		assertEquals(2, second.getAdapter().getCount());
		// Row 1 is built straight from the adapter, so its nested third-level grid can be read
		// without the list ever laying out.
		View row = second.getAdapter().getView(1, null, second);
		assertEquals("政务公开", ((TextView) row.findViewById(R.id.second_menu_name)).getText().toString());
		GridView third = (GridView) row.findViewById(R.id.home_menu_grid);
		assertEquals("通知公告", name(third, 1));
		// Tapping the first third-level item opens BrowserActivity, with that item's page address
		// passed in the "url" extra.
		third.performItemClick(null, 0, 0);
		Intent page = CityTestSupport.awaitStarted(home);
		assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://server-a.example:8080/wap/news.html", page.getStringExtra("url"));

		// Position 0 of the navigation brings back the center layout that holds the commonly-used
		// grid.
		firstMenus.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, home.findViewById(R.id.center_layout).getVisibility());
		// The bg view of the cell at position 5 (the sixth slot) opens MyAppActivity rather than a
		// menu page. The intent carries a "k_icity_login_name" extra.
		commonly.getAdapter().getView(5, null, commonly).findViewById(R.id.bg).performClick();
		Intent myApps = CityTestSupport.awaitStarted(home);
		assertEquals(MyAppActivity.class.getName(), myApps.getComponent().getClassName());
		assertTrue(myApps.hasExtra("k_icity_login_name"));
	}

	@Test
	public void emptyCommonlyCellDoesNothingWhenServerIsDownAfterGuide() throws Exception {
		// A new process keeps no commonly-used apps; earlier tests in this JVM did keep some.
		Field kept = CommonlyUseMgr.class.getDeclaredField("mCommons");
		// The map in mCommons is cleared on the singleton itself, so the grid shown afterwards
		// starts with no kept entries.
		kept.setAccessible(true);
		((Map<?, ?>) kept.get(CommonlyUseMgr.getInstance())).clear();
		NewbieGuidActivity guide = CityTestSupport.open(NewbieGuidActivity.class, CityTestSupport.startWelcome());
		guide.findViewById(R.id.newbie_start_btn).performClick();
		Intent toHome = CityTestSupport.awaitStarted(guide);
		// The server stops only after the guide has fetched its menus, so only the home page's own
		// requests fail.
		StubServer.stop();
		try {
			HomePageActivity home = CityTestSupport.open(HomePageActivity.class, toHome);
			GridView commonly = (GridView) home.findViewById(R.id.home_menu_commonly_grid);
			CityTestSupport.await(() -> commonly.getAdapter() != null);

			commonly.performItemClick(null, 0, 0);
			// An empty first cell starts no activity at all.
			assertNull(shadowOf(home).getNextStartedActivity());
		} finally {
			StubServer.start();
		}
	}
}
