package cn.welravia.wisdom.city.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.stub.StubServer;
import cn.welravia.wisdom.city.CityTestSupport;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.myapp.MyAppActivity;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.web.BrowserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static String name(GridView grid, int position) {
		return ((MenuItem) grid.getAdapter().getItem(position)).getMenuName();
	}

	@Test
	public void homeShowsStubDataMenusOpenTheirLevelsAndPagesAndSlotFiveOpensMyApps() {
		HomePageActivity home = CityTestSupport.toHome();
		ViewPager ads = (ViewPager) home.findViewById(R.id.advertising);
		GridView commonly = (GridView) home.findViewById(R.id.home_menu_commonly_grid);
		ListView widgetList = (ListView) home.findViewById(R.id.list_plaintext);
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
		firstMenus.performItemClick(null, 1, 1);
		ListView second = (ListView) home.findViewById(R.id.home_menu_list);
		assertEquals(View.VISIBLE, second.getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.center_layout).getVisibility());
		assertEquals(2, second.getAdapter().getCount());
		View row = second.getAdapter().getView(1, null, second);
		assertEquals("政务公开", ((TextView) row.findViewById(R.id.second_menu_name)).getText().toString());
		GridView third = (GridView) row.findViewById(R.id.home_menu_grid);
		assertEquals("通知公告", name(third, 1));
		third.performItemClick(null, 0, 0);
		Intent page = CityTestSupport.awaitStarted(home);
		assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://server-a.example:8080/wap/news.html", page.getStringExtra("url"));

		firstMenus.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, home.findViewById(R.id.center_layout).getVisibility());
		commonly.getAdapter().getView(5, null, commonly).findViewById(R.id.bg).performClick();
		Intent myApps = CityTestSupport.awaitStarted(home);
		assertEquals(MyAppActivity.class.getName(), myApps.getComponent().getClassName());
		assertTrue(myApps.hasExtra("k_icity_login_name"));
	}
}
