/*
 * Checks IxiadaWap's result list. It loads five rows from the server, and each row shows or hides
 * its key, separator and horizontal or vertical buttons according to its data. Buttons open their
 * link in BrowserActivity, or toast when the link is missing. The second test starts the screen
 * with the server down, waits for the retry text, restarts the server, and checks that tapping
 * retry loads the list and hides the retry text.
 */
package cn.welravia.wisdom.city.setting.wap;

import static cn.welravia.wisdom.city.CityTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.stub.StubServer;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.web.BrowserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IxiadaWapTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static View row(ListView list, int position) {
		// Builds a row through the adapter with no view to reuse and a fresh FrameLayout parent,
		// so each call returns a new view independent of the list's layout.
		return list.getAdapter().getView(position, null, new FrameLayout(list.getContext()));
	}

	private static int shown(View row, int id) {
		return row.findViewById(id).getVisibility();
	}

	@Test
	public void rowsFollowTheDataAndButtonsOpenTheirLinks() {
		IxiadaWap wap = Robolectric.buildActivity(IxiadaWap.class).setup().get();
		ListView list = (ListView) wap.findViewById(R.id.wap_result_listview);
		await(() -> list.getAdapter() != null);
		assertEquals(5, list.getAdapter().getCount());

		View plain = row(list, 0);
		assertEquals("姓名", ((TextView) plain.findViewById(R.id.wap_result_key)).getText().toString());
		// Row 0 has a key and no buttons, so both button groups are gone.
		assertEquals(View.GONE, shown(plain, R.id.wap_result_btn_horizontal));
		assertEquals(View.GONE, shown(plain, R.id.wap_result_btn_vertical));

		View oneHorizontal = row(list, 1);
		// Row 1 has one horizontal button: the group is shown while its second button stays
		// hidden.
		assertEquals(View.VISIBLE, shown(oneHorizontal, R.id.wap_result_btn_horizontal));
		assertEquals(View.GONE, shown(oneHorizontal, R.id.wap_horizontal_second_btn));

		View noKey = row(list, 2);
		// Row 2 has no key, so the separator is hidden and the key text is empty.
		assertEquals(View.GONE, shown(noKey, R.id.wap_result_separator));
		assertEquals("", ((TextView) noKey.findViewById(R.id.wap_result_key)).getText().toString());
		// This button has no link, so the tap shows a toast instead of starting the browser.
		noKey.findViewById(R.id.wap_horizontal_second_btn).performClick();
		assertEquals("找不到链接地址", ShadowToast.getTextOfLatestToast());

		View twoVertical = row(list, 3);
		// Row 3 uses the vertical group. Its second button carries its own label and opens its
		// link in BrowserActivity through the "url" extra.
		assertEquals(View.VISIBLE, shown(twoVertical, R.id.wap_result_btn_vertical));
		Button teacher = (Button) twoVertical.findViewById(R.id.wap_vertical_second_btn);
		assertEquals("任课教师", teacher.getText().toString());
		teacher.performClick();
		Intent link = shadowOf(wap).getNextStartedActivity();
		assertNotNull(link);
		assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("http://wap.example/course/1/teacher", link.getStringExtra("url"));
	}

	@Test
	public void failureShowsRetryWhichReloadsOnceTheServerIsBack() {
		// The server is down while the screen loads; the finally block restarts it even if the
		// wait fails, so later tests still reach it.
		StubServer.stop();
		IxiadaWap wap;
		TextView retry;
		try {
			wap = Robolectric.buildActivity(IxiadaWap.class).setup().get();
			retry = (TextView) wap.findViewById(R.id.get_wap_result_again);
			await(() -> retry.getVisibility() == View.VISIBLE);
		} finally {
			StubServer.start();
		}
		ListView list = (ListView) wap.findViewById(R.id.wap_result_listview);
		// Retry is tapped only after the restart, and the wait needs all five rows before checking
		// that the retry text is hidden again.
		retry.performClick();
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		assertEquals(View.GONE, retry.getVisibility());
	}
}
