/*
 * Starts the stub server once for the class, opens the home screen and taps the first
 * hot-recommend grid cell. It then follows the started intent into BrowserActivity and checks the
 * URL its WebView loaded, the page title and the return button's text.
 */
package cn.welravia.wisdom.city.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import cn.welravia.stub.StubServer;
import cn.welravia.wisdom.city.CityTestSupport;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.home.HomePageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

	@BeforeClass
	public static void server() {
		// Started once before all tests, since the screens under test fetch their data from it.
		StubServer.start();
	}

	@Test
	public void hotRecommendWebMenuShowsItsPageWithTitle() {
		HomePageActivity home = CityTestSupport.toHome();
		GridView hot = (GridView) home.findViewById(R.id.home_menu_hot_grid);
		// A null view with position 0 and id 0 stands for a tap on the first cell, which the grid
		// passes to its item click listener.
		hot.performItemClick(null, 0, 0);
		BrowserActivity browser = CityTestSupport.open(BrowserActivity.class, CityTestSupport.awaitStarted(home));

		WebView view = (WebView) browser.findViewById(R.id.browser_view);
		assertEquals("http://server-a.example:8080/wap/social.html", shadowOf(view).getLastLoadedUrl());
		assertEquals("社保查询", ((TextView) browser.findViewById(R.id.top_title)).getText().toString());
		assertEquals("首页", ((TextView) browser.findViewById(R.id.btn_return)).getText().toString());
	}
}
