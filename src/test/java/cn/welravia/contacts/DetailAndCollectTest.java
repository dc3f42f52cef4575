/*
 * Robolectric tests of the contact detail screen and the collect tab of the address book. A tapped
 * row in the main list records an intent, and openDetail builds ContactDetailActivity from that
 * intent. The tests check the shown fields, the dial and SMS intents, importing into the contacts
 * provider, and the collect star. The star's state goes through ContactService, so collecting on
 * one screen shows up in the collect tab of the main screen and of a later main screen.
 */
package cn.welravia.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.contacts.activity.ContactDetailActivity;
import cn.welravia.contacts.activity.ContactMainActivity;
import cn.welravia.contacts.sqlite.service.ContactService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DetailAndCollectTest extends ContactsTestBase {

	/**
	 * Tapping a row only records the start of the detail screen, so the activity is built here
	 * from that recorded intent.
	 */
	private static ContactDetailActivity openDetail(ContactMainActivity main, String name) {
		row(main.findViewById(R.id.contact_list_view), name).performClick();
		return Robolectric.buildActivity(ContactDetailActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static String text(View parent, int id) {
		// Reads the text of a TextView found under the given parent.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsFieldsCallsMessagesImportsAndCollects() throws Exception {
		ContactMainActivity main = startAddressBook("zhangsan");
		ContactDetailActivity a = openDetail(main, "张三");
		View root = a.getWindow().getDecorView();
		assertEquals("张三", text(root, R.id.contact_username));
		assertEquals("软件开发部", text(root, R.id.contact_department));
		assertEquals("项目经理", text(root, R.id.contact_special));
		assertEquals("13800000001", text(root, R.id.contact_detail_mobile_phone));
		assertEquals("05925550001", text(root, R.id.contact_detail_office_phone));
		assertEquals("zhangsan@example.com", text(root, R.id.contact_detail_email));

		a.findViewById(R.id.contact_detail_phone_layout).performClick();
		// The phone row opens a choice dialog. Item 1 is the office number, which gives
		// ACTION_DIAL with tel:05925550001.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:05925550001", dial.getDataString());
		a.findViewById(R.id.contact_detail_message_layout).performClick();
		assertEquals("smsto:13800000001", shadowOf(a).getNextStartedActivity().getDataString());

		a.findViewById(R.id.contact_detail_native_layout).performClick();
		// The first import adds the contact to the provider. The second only reports that it
		// already exists, so the provider still holds just one 张三.
		assertEquals("已导入手机通讯录", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList("张三"), providerNames(a));
		a.findViewById(R.id.contact_detail_native_layout).performClick();
		assertEquals("已存在于手机通讯录", ShadowToast.getTextOfLatestToast());

		ImageView star = a.findViewById(R.id.top_right);
		// Each tap toggles the collect state that ContactService keeps for 张三's id "1001", and
		// switches the star drawable to match.
		a.findViewById(R.id.top_right_layout).performClick();
		assertTrue(ContactService.getInstance(a).isCollect("1001"));
		assertEquals(R.drawable.contact_collect_pressed, shadowOf(star.getDrawable()).getCreatedFromResId());
		a.findViewById(R.id.top_right_layout).performClick();
		assertFalse(ContactService.getInstance(a).isCollect("1001"));
		assertEquals(R.drawable.contact_collect_normal, shadowOf(star.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void collectTabListsFavouritesWithEditModeAndStarUncollects() throws Exception {
		ContactMainActivity main = startAddressBook("zhangsan");
		ExpandableListView collect = main.findViewById(R.id.contact_collect_list_view);
		View empty = main.findViewById(R.id.contact_collect_empty);
		// The collect tab starts empty because the base class gives every test fresh state.
		assertEquals(View.VISIBLE, empty.getVisibility());
		// Collecting goes through each contact's detail screen, by tapping its star.
		openDetail(main, "周杰").findViewById(R.id.top_right_layout).performClick();
		openDetail(main, "陈晨").findViewById(R.id.top_right_layout).performClick();

		((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(2).performClick();
		// The collected contacts are grouped by initial, C for 陈晨 and Z for 周杰, just as in the
		// contacts tab.
		assertEquals(Arrays.asList("C", "Z"), groups(collect));
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals(View.VISIBLE, row(collect, "周杰").findViewById(R.id.contact_collect_icon).getVisibility());

		main.findViewById(R.id.top_right_layout).performClick();
		View bar = main.findViewById(R.id.contact_bottom_edit_layout);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The bar's check box selects both collected contacts. The provider then lists them in
		// import order, which is the group order C before Z.
		bar.findViewById(R.id.contact_check).performClick();
		assertEquals("全部导入成功", alertAfter(main.findViewById(R.id.contact_import_local)));
		assertEquals(Arrays.asList("陈晨", "周杰"), providerNames(main));
		main.onBackPressed();
		assertEquals(View.GONE, bar.getVisibility());

		// Tapping the collect icon of a row uncollects it and takes it out of the tab at once.
		// Removing the last one brings back the empty view.
		row(collect, "周杰").findViewById(R.id.contact_collect_icon).performClick();
		assertEquals(Collections.singletonList("陈晨"), names(collect, 0));
		row(collect, "陈晨").findViewById(R.id.contact_collect_icon).performClick();
		assertEquals(View.VISIBLE, empty.getVisibility());
	}

	@Test
	public void aClosedCollectTabNoLongerActsOnEditActions() throws Exception {
		ActivityController<ContactMainActivity> closed = addressBook("zhangsan");
		// 周杰 is collected while the first screen is still open, and that screen is destroyed
		// afterwards.
		openDetail(closed.get(), "周杰").findViewById(R.id.top_right_layout).performClick();
		closed.pause().stop().destroy();
		ContactMainActivity main = startAddressBook("zhangsan");
		((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(2).performClick();
		main.findViewById(R.id.top_right_layout).performClick();
		main.findViewById(R.id.contact_bottom_edit_layout).findViewById(R.id.contact_check).performClick();
		main.findViewById(R.id.contact_send_all).performClick();
		assertEquals("smsto:13800000008", shadowOf(main).getNextStartedActivity().getDataString());
		// Only one SMS intent was started, to 周杰's number, so the destroyed screen did not act on
		// the new screen's send.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
