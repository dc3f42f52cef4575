/*
 * Robolectric tests of the address book's main screen and its keyword search screen. Each test
 * opens ContactMainActivity with a login name, from the intent extra or the preference, and then
 * uses the inherited waitFor to run the main looper until the background load has filled the list.
 * It then checks views, toasts, started intents and rows in the contacts provider. Two cases stop
 * StubServer and start it again before they end, because ContactsTestBase starts it only once per
 * class.
 */
package cn.welravia.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.welravia.contacts.activity.ContactMainActivity;
import cn.welravia.contacts.activity.ContactSearchActivity;
import cn.welravia.contacts.adapter.ContactAdapter;
import cn.welravia.contacts.entity.ContactEntity;
import cn.welravia.contacts.fragment.ContactFragment;
import cn.welravia.contacts.tools.ContactComparator;
import cn.welravia.contacts.widget.FFLetterListView;
import cn.welravia.stub.StubServer;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactMainActivityTest extends ContactsTestBase {

	@Test
	public void withoutLoginNameShowsUserErrorAndRetryLoadsOnceBound() throws Exception {
		// Neither the empty intent nor the preferences carry a login name here, so the screen
		// shows the user error toast and then the retry text.
		ContactMainActivity a = Robolectric.buildActivity(ContactMainActivity.class, new Intent()).setup().get();
		assertEquals("用户错误，请先绑定企业账号", ShadowToast.getTextOfLatestToast());
		TextView retry = a.findViewById(R.id.get_contact_data_again);
		waitFor(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals("获取用户信息失败，点击重试", retry.getText().toString());

		// Retry succeeds only once the name is stored under the preference key that matches the
		// intent extra's name.
		SharedPreferencesUtil.setValue(a, "k_icity_login_name", "zhangsan");
		retry.performClick();
		ExpandableListView list = a.findViewById(R.id.contact_list_view);
		// The reload runs in the background and reaches the list through the main looper, so the
		// test polls instead of asserting at once.
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals("智慧城市科技有限公司", ((TextView) a.findViewById(R.id.contact_department)).getText().toString());
	}

	@Test
	public void contactsTabGroupsByInitialAndLetterBarJumps() throws Exception {
		ContactMainActivity a = startAddressBook("zhangsan");
		ExpandableListView list = a.findViewById(R.id.contact_list_view);
		// Five groups, one for each pinyin initial, so W is at index 3, which the letter-bar check
		// below depends on.
		assertEquals(Arrays.asList("C", "H", "L", "W", "Z"), groups(list));
		// Group 4 holds the Z names in pinyin order: ZHANGSAN, ZHAOMIN, ZHOUJIE.
		assertEquals(Arrays.asList("张三", "赵敏", "周杰"), names(list, 4));
		assertEquals("网络运维部", ((TextView) row(list, "赵敏").findViewById(R.id.contact_enterprise)).getText().toString());

		FFLetterListView bar = a.findViewById(R.id.contact_pinyin_list_side_bar);
		String[] letters = a.getResources().getStringArray(R.array.letter_array);
		// Touches the middle of W's slot: each slot is height / letters.length tall, so the index
		// plus 0.5 slots lands inside W for any array length.
		float y = bar.getHeight() * (Arrays.asList(letters).indexOf("W") + 0.5f) / letters.length;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		// Lets the bar's touch handling and the list jump run before the overlay and the scroll
		// position are read.
		shadowOf(a.getMainLooper()).idle();

		// The overlay is a private field of the first fragment in mFragmentsList, the contacts
		// tab, so it is read by reflection.
		ContactFragment fragment = (ContactFragment) ContactsTestBase.<List<?>>field(a, "mFragmentsList").get(0);
		TextView overlay = field(fragment, "overlay");
		assertEquals("W", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		long top = list.getExpandableListPosition(list.getFirstVisiblePosition());
		// The first visible row belongs to group 3, the W group the bar chose.
		assertEquals(3, ExpandableListView.getPackedPositionGroup(top));
		// The pinned group header must follow the scroll and show W too.
		View header = field(list, "mHeaderView");
		assertEquals("W", ((TextView) header.findViewById(R.id.contact_index)).getText().toString());
	}

	@Test
	public void groupsFollowPinyinWithOtherNamesUnderHash() throws Exception {
		// A plain Activity hosts the adapter, so grouping is checked without any network load.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ExpandableListView list = new ExpandableListView(a);
		ContactAdapter adapter = new ContactAdapter(a, list, 0);
		list.setAdapter(adapter);
		List<ContactEntity> contacts = new ArrayList<ContactEntity>();
		// Under getUpperPinyin the keys would be LIUYANG, #OM, ZHANGSAN, # and LISI. The expected
		// order matches them: "#" before "#OM" puts "" ahead of Tom, and LISI comes before
		// LIUYANG.
		for (String name : new String[] { "刘洋", "Tom", "张三", "", "李四" }) {
			ContactEntity e = new ContactEntity();
			e.setName(name);
			contacts.add(e);
		}
		Collections.sort(contacts, new ContactComparator());
		adapter.addData(contacts);
		assertEquals(Arrays.asList("#", "L", "Z"), groups(list));
		assertEquals(Arrays.asList("李四", "刘洋"), names(list, 1));
		assertEquals(Arrays.asList("", "Tom"), names(list, 0));
	}

	@Test
	public void serverDownShowsRetryWhichLoadsOnceUp() throws Exception {
		// With the server down before the first load, the load fails, the retry text appears and
		// the loading bar is hidden.
		StubServer.stop();
		ContactMainActivity a = Robolectric.buildActivity(ContactMainActivity.class,
				new Intent().putExtra("k_icity_login_name", "zhangsan")).setup().get();
		TextView retry = a.findViewById(R.id.get_contact_data_again);
		waitFor(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.loading_bar).getVisibility());

		// Restarting before the retry lets it load, and it also leaves the server up for the tests
		// that follow.
		StubServer.start();
		retry.performClick();
		ExpandableListView list = a.findViewById(R.id.contact_list_view);
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
	}

	@Test
	public void editModeSelectsSendsSmsAndImportsTheSelected() throws Exception {
		ContactMainActivity a = startAddressBook("zhangsan");
		ExpandableListView list = a.findViewById(R.id.contact_list_view);
		View bar = a.findViewById(R.id.contact_bottom_edit_layout);
		// The top-right button turns on edit mode, which shows the bottom bar.
		a.findViewById(R.id.top_right_layout).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());

		a.findViewById(R.id.contact_send_all).performClick();
		// Sending with nothing selected only shows a toast.
		assertEquals("请至少选择一个联系人", ShadowToast.getTextOfLatestToast());

		row(list, "李四").findViewById(R.id.contact_check).performClick();
		row(list, "赵敏").findViewById(R.id.contact_check).performClick();
		a.findViewById(R.id.contact_send_all).performClick();
		// Only 李四's number 13800000002 is in the SMS address. 赵敏 has no mobile, so she is named in
		// a toast instead.
		assertEquals("smsto:13800000002", shadowOf(a).getNextStartedActivity().getDataString());
		assertEquals("赵敏没有手机号码，无法发送短信", ShadowToast.getTextOfLatestToast());

		// The first import adds both selected contacts. A second import of the same two reports
		// them, joined by "、", as already in the phone's contacts.
		assertEquals("全部导入成功", alertAfter(a.findViewById(R.id.contact_import_local)));
		assertEquals(Arrays.asList("李四", "赵敏"), providerNames(a));
		assertEquals("李四、赵敏已存在于手机通讯录", alertAfter(a.findViewById(R.id.contact_import_local)));

		// The bottom bar's check box selects every contact in all five groups.
		bar.findViewById(R.id.contact_check).performClick();
		for (int g = 0; g < 5; g++) {
			for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
				assertTrue(((ContactEntity) list.getExpandableListAdapter().getChild(g, c)).isSelected);
			}
		}
		// Back in edit mode only leaves edit mode: the bar and the row check boxes hide, and the
		// activity stays open.
		a.onBackPressed();
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(View.GONE, row(list, "李四").findViewById(R.id.contact_check).getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void aClosedAddressBookNoLongerActsOnEditActions() throws Exception {
		ActivityController<ContactMainActivity> closed = addressBook("zhangsan");
		// The first screen is destroyed before a second one opens for the same user.
		closed.pause().stop().destroy();
		ContactMainActivity a = startAddressBook("zhangsan");
		a.findViewById(R.id.top_right_layout).performClick();
		row(a.findViewById(R.id.contact_list_view), "李四").findViewById(R.id.contact_check).performClick();
		a.findViewById(R.id.contact_send_all).performClick();
		assertEquals("smsto:13800000002", shadowOf(a).getNextStartedActivity().getDataString());
		// Exactly one activity was started, so the destroyed screen did not also act on the second
		// screen's edit actions.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void keywordSearchGroupsResultsAndHasItsEditMode() throws Exception {
		ContactMainActivity main = startAddressBook("zhangsan");
		main.findViewById(R.id.contact_search_layout).performClick();
		ContactSearchActivity a = Robolectric.buildActivity(ContactSearchActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		TextView keyword = a.findViewById(R.id.contact_search_keyword);
		View search = a.findViewById(R.id.contact_search_btn);
		search.performClick();
		// An empty keyword sets an error on the field and never shows the loading bar.
		assertEquals("请输入关键字", keyword.getError().toString());
		assertEquals(View.GONE, a.findViewById(R.id.loading_bar).getVisibility());

		ExpandableListView list = a.findViewById(R.id.contact_search_listview);
		keyword.setText("zh");
		search.performClick();
		// The search button is disabled while a search runs, so waiting until it is enabled again
		// means the results are in.
		waitFor(() -> search.isEnabled());
		assertEquals(Arrays.asList("Z"), groups(list));
		assertEquals(Arrays.asList("张三", "赵敏", "周杰"), names(list, 0));

		a.findViewById(R.id.top_right_layout).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.contact_bottom_edit_layout).getVisibility());
		a.findViewById(R.id.contact_bottom_edit_layout).findViewById(R.id.contact_check).performClick();
		a.findViewById(R.id.contact_send_all).performClick();
		// Selecting all three Z results sends to two numbers, 张三's 13800000001 and 周杰's
		// 13800000008, because 赵敏 has no mobile.
		assertEquals("smsto:13800000001,13800000008", shadowOf(a).getNextStartedActivity().getDataString());

		keyword.setText("xyz");
		search.performClick();
		waitFor(() -> search.isEnabled());
		assertEquals(View.VISIBLE, a.findViewById(R.id.contact_search_empty).getVisibility());
		// A keyword with no match shows the empty view and a toast.
		assertEquals("没有找到相关的联系人", ShadowToast.getTextOfLatestToast());

		StubServer.stop();
		search.performClick();
		waitFor(() -> search.isEnabled());
		// The server is restarted before the assertion, so it is up for later tests even if this
		// assertion fails.
		StubServer.start();
		assertEquals(View.GONE, a.findViewById(R.id.loading_bar).getVisibility());
	}
}
