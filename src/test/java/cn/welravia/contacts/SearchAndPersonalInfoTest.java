/*
 * Robolectric tests of three parts of the address book: the condition search tab, the personal
 * info form and the Test2ContactMainActivity tab layout. The next helper checks the class of the
 * most recently started intent and builds that activity. The tab helper taps an indicator child
 * and idles the looper. The pick helper walks through OrganizationActivity, and results opens
 * ConditionSearchActivity and flattens its list into group-plus-name strings. The form helpers
 * find inputs by their config field name, so each test drives the screens the same way a user's
 * taps start them.
 */
package cn.welravia.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.welravia.contacts.activity.ConditionSearchActivity;
import cn.welravia.contacts.activity.ContactMainActivity;
import cn.welravia.contacts.activity.OrganizationActivity;
import cn.welravia.contacts.activity.PersonalInfoActivity;
import cn.welravia.contacts.activity.Test2ContactMainActivity;
import cn.welravia.contacts.custom.widget.UserInfoViewBinder;
import cn.welravia.contacts.datamgr.AccountMgr;
import cn.welravia.contacts.datamgr.ContactMgr;
import cn.welravia.contacts.datamgr.OrganizationMgr;
import cn.welravia.contacts.entity.ContactEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The address book's search tab, personal info form and fragment-tab variant. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndPersonalInfoTest extends ContactsTestBase {

	private static ContactMainActivity main(String loginName) {
		// The intent names its component explicitly, the same way it is built when the app starts
		// this screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactMainActivity.class)
				.putExtra("k_icity_login_name", loginName);
		return Robolectric.buildActivity(ContactMainActivity.class, intent).setup().get();
	}

	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when the latest started activity is of another class. Reading it also consumes it,
		// so each started intent is checked only once.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void tab(Activity a, int which) {
		((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(which).performClick();
		// Runs the fragment switch the tap posted before the tab's views are used.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the organization group that shows the given name, which opens it. */
	private static void tapGroup(Activity a, String name) {
		// A group row is tapped through the list's item click. That call needs the list's direct
		// child and its position, so the code climbs up from the text view that shows the name.
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.contact_organization_list);
		ArrayList<View> found = new ArrayList<View>();
		list.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
		View row = found.get(0);
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		list.performItemClick(row, list.getPositionForView(row), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row that shows the given text. */
	private static void tapRow(View root, String label) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		View v = found.get(0);
		// Climbs from the label to the nearest ancestor that has a click listener, the view a
		// user's tap would reach.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** Picks a department in the organization picker the search tab opened; returns the picker's intent. */
	private static Intent pick(Activity main, int condition, String group, String department) throws Exception {
		main.findViewById(condition).performClick();
		OrganizationActivity org = next(main, OrganizationActivity.class);
		// The picker loads its organization tree in the background, and the loading bar disappears
		// when the tree is in.
		waitFor(() -> org.findViewById(R.id.loading_bar).getVisibility() == View.GONE);
		if (group != null) {
			tapGroup(org, group);
		}
		tapRow(org.getWindow().getDecorView(), department);
		// Choosing a department finishes the picker. Its start intent is returned so the caller
		// can check what the picker was given.
		assertTrue(org.isFinishing());
		return org.getIntent();
	}

	private static List<String> results(Activity from) throws Exception {
		ConditionSearchActivity search = next(from, ConditionSearchActivity.class);
		waitFor(() -> search.findViewById(R.id.loading_bar).getVisibility() == View.GONE);
		ExpandableListAdapter adapter = ((ExpandableListView) search.findViewById(R.id.contact_search_listview))
				.getExpandableListAdapter();
		List<String> names = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				// Each entry is its group letter followed by the name, e.g. "F冯雪".
				names.add(adapter.getGroup(g) + ((ContactEntity) adapter.getChild(g, c)).getName());
			}
		}
		// An empty result must also show the empty view.
		if (names.isEmpty()) {
			assertEquals(View.VISIBLE, search.findViewById(R.id.contact_search_empty).getVisibility());
		}
		return names;
	}

	/** A unit, then its department from the picker, then the department's contacts, sorted and grouped. */
	@Test
	public void searchTabPicksUnitAndDepartmentAndListsTheirContacts() throws Exception {
		ContactMainActivity main = main("zhangsan");
		tab(main, 1);
		Intent top = pick(main, R.id.fragment_search_condition_one_layout, "海西物流有限公司", "仓储部");
		// The first picker is started without a department id. The second one, below, is given
		// 仓储部's id "31" so that it lists that department's sub-departments.
		assertNull(top.getStringExtra("departmentId"));
		assertEquals("仓储部", text(main, R.id.contact_search_orgname));
		// The second condition appears because 仓储部 has sub-departments. 运输部 in the next test has
		// none, so there it stays hidden.
		assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_search_condition_two_layout).getVisibility());

		Intent sub = pick(main, R.id.fragment_search_condition_two_layout, null, "一号仓");
		assertEquals("31", sub.getStringExtra("departmentId"));
		assertEquals("一号仓", text(main, R.id.contact_search_departmentname));

		main.findViewById(R.id.contact_search_btn).performClick();
		// Only the contacts of 一号仓 are found, sorted and grouped by initial.
		assertEquals(List.of("F冯雪", "Z郑浩"), results(main));
	}

	/** The search tab's rules: a unit without departments, the two clear buttons, the empty-search tip, no result. */
	@Test
	public void searchTabClearsConditionsAndNeedsKeywordOrDepartment() throws Exception {
		ContactMainActivity main = main("zhangsan");
		tab(main, 1);
		pick(main, R.id.fragment_search_condition_one_layout, "海西物流有限公司", "运输部");
		assertEquals(View.GONE, main.findViewById(R.id.fragment_search_condition_two_layout).getVisibility());
		// The parent and sub-department are set directly on OrganizationMgr, so the clear buttons
		// below have both conditions to clear.
		OrganizationMgr.getInstance().refreshParentDepartment("31", "仓储部", "2");
		OrganizationMgr.getInstance().refreshSecondDepartment("312", "二号仓");

		main.findViewById(R.id.contact_search_child_clear).performClick();
		assertEquals("选择部门", text(main, R.id.contact_search_departmentname));
		main.findViewById(R.id.contact_search_btn).performClick();
		// With only the sub-department cleared, the search covers all of 仓储部, which adds 何军 to the
		// two contacts from 一号仓.
		assertEquals(List.of("F冯雪", "H何军", "Z郑浩"), results(main));

		main.findViewById(R.id.contact_search_parent_clear).performClick();
		assertEquals("选择单位", text(main, R.id.contact_search_orgname));
		// Clearing the unit also hides the sub-department condition.
		assertEquals(View.GONE, main.findViewById(R.id.fragment_search_condition_two_layout).getVisibility());
		main.findViewById(R.id.contact_search_btn).performClick();
		assertEquals("请输入关键字或选择部门", ShadowToast.getTextOfLatestToast());
		// With no keyword and no department, the search only shows a toast and starts nothing.
		assertNull(shadowOf(main).getNextStartedActivity());

		((EditText) main.findViewById(R.id.fragment_search_content)).setText("无此人");
		main.findViewById(R.id.contact_search_btn).performClick();
		// A keyword with no match still opens the results screen, and results checks that its
		// empty view shows.
		assertTrue(results(main).isEmpty());
	}

	private static UserInfoViewBinder input(Activity a, String name) {
		// Inputs sit two levels down, in rows inside contact_info_views_layer, and are matched by
		// config field name. The method returns null when the form shows no input for that field.
		ViewGroup rows = (ViewGroup) a.findViewById(R.id.contact_info_views_layer);
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int i = 0; i < row.getChildCount(); i++) {
				if (row.getChildAt(i) instanceof UserInfoViewBinder
						&& name.equals(((UserInfoViewBinder) row.getChildAt(i)).getFieldName())) {
					return (UserInfoViewBinder) row.getChildAt(i);
				}
			}
		}
		return null;
	}

	private static PersonalInfoActivity openForm(ContactMainActivity main) throws Exception {
		// Tab 3 holds the edit entry that opens the personal info form. The form is ready when its
		// layout turns visible after its background load.
		tab(main, 3);
		main.findViewById(R.id.contact_edit_layout).performClick();
		PersonalInfoActivity form = next(main, PersonalInfoActivity.class);
		waitFor(() -> form.findViewById(R.id.contact_userinfo_layout).getVisibility() == View.VISIBLE);
		return form;
	}

	/** The form from the field configs; dates, a choice and text submitted; the contacts tab reloads. */
	@Test
	public void personalInfoSubmitChangesTheRecordAndReloadsContacts() throws Exception {
		ContactMainActivity main = main("zhenghao");
		// Waits until the contacts list has loaded, because the contact lookup after the submit
		// reads it.
		waitFor(() -> ContactMgr.getInstance().getContacts() != null);
		PersonalInfoActivity form = openForm(main);
		assertNull(input(form, "name"));
		assertNull(input(form, "employeeId"));
		ArrayList<View> shown = new ArrayList<View>();
		form.getWindow().getDecorView().findViewsWithText(shown, "郑浩", View.FIND_VIEWS_WITH_TEXT);
		// The name and employee id have no input, and the name is shown only once, as plain text.
		assertEquals(1, shown.size());

		((EditText) input(form, "mobilePhone")).setText("13799999999");
		((View) input(form, "sex")).performClick();
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 1 of the sex choice is saved as 女, as the final assertion expects.
		shadowOf(choice).clickOnItem(1);
		((View) input(form, "birthday")).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so (1991, 2, 4) is saved as 1991-03-04, and (2016, 0,
		// 1) below as entryMonth 2016-01 with no day.
		date.updateDate(1991, 2, 4);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the date dialog's OK button posted before the next field is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		((View) input(form, "entryMonth")).performClick();
		date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2016, 0, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		form.findViewById(R.id.contact_update_btn).performClick();
		// A successful submit finishes the form and shows the success toast.
		waitFor(form::isFinishing);
		assertEquals("个人信息修改成功", ShadowToast.getTextOfLatestToast());
		// The contacts tab reloads in the background, so the test polls until 郑浩's record has the
		// new mobile.
		waitFor(() -> "13799999999".equals(contact("郑浩").getMobilePhone()));
		List<String> saved = new ArrayList<String>();
		// Each field config of the account's user info carries its submitted value as
		// queryDefault.
		for (cn.welravia.contacts.custom.entity.ViewConfig c : AccountMgr.getInstance().getUserInfo().getResultInfo()) {
			saved.add(c.getFieldName() + "=" + c.getQueryDefault());
		}
		// containsAll allows other fields to be saved too. The message prints the whole saved list
		// when the check fails.
		assertTrue(saved.toString(), saved.containsAll(List.of("sex=女", "birthday=1991-03-04", "entryMonth=2016-01", "mobilePhone=13799999999")));
	}

	private static ContactEntity contact(String name) {
		for (ContactEntity c : ContactMgr.getInstance().getContacts()) {
			if (name.equals(c.getName())) {
				return c;
			}
		}
		return null;
	}

	/** The form's checks: a required field left empty, a bad mobile and a bad e-mail each stop the submit. */
	@Test
	public void personalInfoChecksStopTheSubmit() throws Exception {
		PersonalInfoActivity form = openForm(main("zhangsan"));
		EditText mobile = (EditText) input(form, "mobilePhone");
		EditText email = (EditText) input(form, "email");
		// Each case gives a mobile, an e-mail and the error expected for that pair.
		String[][] cases = {{"", "zhangsan@example.com", "手机不能为空"}, {"1380000", "zhangsan@example.com", "请输入正确的手机号码"},
				{"13800000001", "zhangsan.example.com", "请输入正确的邮箱地址"}};
		for (String[] c : cases) {
			mobile.setText(c[0]);
			email.setText(c[1]);
			form.findViewById(R.id.contact_update_btn).performClick();
			// Only the e-mail case puts its error on the e-mail field. All other cases put it on
			// the mobile field.
			EditText failed = c[2].contains("邮箱") ? email : mobile;
			assertEquals(c[2], String.valueOf(failed.getError()));
			// A failed check leaves the submit button enabled.
			assertTrue(form.findViewById(R.id.contact_update_btn).isEnabled());
			// The error is cleared so the next case's error cannot be mistaken for this one.
			failed.setError(null);
		}
		assertFalse(form.isFinishing());
	}

	/** The four tab fragments declared in the layout; a tab shows its fragment only. */
	@Test
	public void test2MainShowsOnlyTheTappedTabsFragment() {
		Test2ContactMainActivity a = Robolectric.buildActivity(Test2ContactMainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		int[] ids = {R.id.fragment_contact, R.id.fragment_search, R.id.fragment_collect, R.id.fragment_more};
		// Tab 0 is shown without a tap, and tab 1 is not checked.
		for (int which : new int[] {0, 2, 3}) {
			if (which > 0) {
				tab(a, which);
			}
			for (int i = 0; i < ids.length; i++) {
				// For each checked tab, exactly the tapped tab's fragment is visible and the other
				// three are hidden.
				assertEquals(i == which, !a.getSupportFragmentManager().findFragmentById(ids[i]).isHidden());
			}
		}
	}
}
