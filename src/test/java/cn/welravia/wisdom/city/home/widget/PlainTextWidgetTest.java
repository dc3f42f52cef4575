/*
 * Checks the plain-text widget in two ways. On home, a tap on a list row reports the tap to the
 * server and opens BrowserActivity with that row's url and title. On its own, an empty or failed
 * load shows a reload text; a tap on it hides the text and shows the loading bar until the load
 * ends. CityStub.reportCount gives the number of reports received for a menu code, so the first
 * test compares against the count read before the tap.
 */
package cn.welravia.wisdom.city.home.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.stub.CityStub;
import cn.welravia.stub.StubServer;
import cn.welravia.wisdom.city.CityTestSupport;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.home.HomePageActivity;
import cn.welravia.wisdom.city.web.BrowserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlainTextWidgetTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void homeWidgetTapReportsItAndOpensTheBrowser() {
		HomePageActivity home = CityTestSupport.toHome();
		ListView list = (ListView) home.findViewById(R.id.list_plaintext);
		CityTestSupport.await(() -> list.getAdapter() != null);
		// Read before the tap because earlier tests in the same JVM may already have reported
		// "m_news".
		int reported = CityStub.reportCount("m_news");
		list.performItemClick(null, 1, 1);

		// The started activity is read from the application's shadow, not the activity's.
		Intent page = shadowOf(home.getApplication()).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://server-a.example:8080/wap/news/2.html", page.getStringExtra("url"));
		assertEquals("政务要闻", page.getStringExtra("title"));
		// The report is sent in the background, so the test waits for the count to rise by exactly
		// one.
		CityTestSupport.await(() -> CityStub.reportCount("m_news") == reported + 1);
	}

	@Test
	public void emptyListShowsReloadTextWhichReloads() {
		HomePageActivity home = CityTestSupport.toHome();
		// A widget created on its own, outside home's layout, and given the code "m_notice", for
		// which the list comes back empty.
		PlainTextWidget widget = new PlainTextWidget(home);
		widget.setParams("m_notice", "通知公告");
		widget.refresh();
		TextView reload = (TextView) widget.findViewById(R.id.plaintext_reload);
		CityTestSupport.await(() -> reload.getVisibility() == View.VISIBLE);
		assertEquals("暂无数据，点击刷新...", reload.getText().toString());

		reload.performClick();
		// The tap switches to the loading state at once, before the request has returned.
		assertEquals(View.GONE, reload.getVisibility());
		assertEquals(View.VISIBLE, widget.findViewById(R.id.loading_bar).getVisibility());
		CityTestSupport.await(() -> reload.getVisibility() == View.VISIBLE
				&& widget.findViewById(R.id.loading_bar).getVisibility() == View.GONE);

		// With the server down, the reload text comes back too, so empty data and a failed request
		// end in the same view.
		StubServer.stop();
		reload.performClick();
		CityTestSupport.await(() -> reload.getVisibility() == View.VISIBLE
				&& widget.findViewById(R.id.loading_bar).getVisibility() == View.GONE);
		StubServer.start();
	}
}
