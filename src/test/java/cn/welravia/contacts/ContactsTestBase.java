package cn.welravia.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.welravia.contacts.activity.ContactMainActivity;
import cn.welravia.contacts.adapter.ContactAdapter;
import cn.welravia.contacts.entity.ContactEntity;

import cn.welravia.contacts.datamgr.AccountMgr;
import cn.welravia.contacts.datamgr.ContactMgr;
import cn.welravia.contacts.datamgr.OrganizationMgr;
import cn.welravia.contacts.datamgr.UpdateContactMgr;
import cn.welravia.contacts.sqlite.dao.impl.ContactDaoImpl;
import cn.welravia.contacts.sqlite.service.ContactService;
import cn.welravia.stub.ContactsProviderStub;
import cn.welravia.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared setup of the address book tests: the stub server, the contacts provider stand-in, and
 * fresh singletons (they hold observers and a DAO bound to an earlier test's application).
 */
public abstract class ContactsTestBase {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void freshState() throws Exception {
		Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsProviderStub.AUTHORITY);
		fresh(AccountMgr.class, "mInstance");
		fresh(ContactMgr.class, "mInstance");
		fresh(UpdateContactMgr.class, "mInstance");
		fresh(OrganizationMgr.class, "instance");
		set(ContactService.class, "mInstance", null);
		set(ContactService.class, "mDao", null);
		set(ContactDaoImpl.class, "mDao", null);
	}

	private static void fresh(Class<?> type, String field) throws Exception {
		Constructor<?> c = type.getDeclaredConstructor();
		c.setAccessible(true);
		set(type, field, c.newInstance());
	}

	private static void set(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	/** Runs the main looper until the condition holds (background tasks post to it). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** The address book started as the home page starts it, its contact list loaded. */
	protected static ContactMainActivity startAddressBook(String loginName) throws Exception {
		return addressBook(loginName).get();
	}

	/** As startAddressBook, for a case that closes the screen itself. */
	protected static ActivityController<ContactMainActivity> addressBook(String loginName) throws Exception {
		ActivityController<ContactMainActivity> controller = Robolectric.buildActivity(ContactMainActivity.class,
				new Intent().putExtra("k_icity_login_name", loginName)).setup();
		ExpandableListView list = controller.get().findViewById(R.id.contact_list_view);
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
		return controller;
	}

	/** Group titles, or the names of each group's contacts, in the adapter's order. */
	protected static List<String> groups(ExpandableListView list) {
		List<String> out = new ArrayList<String>();
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			out.add((String) list.getExpandableListAdapter().getGroup(g));
		}
		return out;
	}

	protected static List<String> names(ExpandableListView list, int group) {
		List<String> out = new ArrayList<String>();
		for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(group); c++) {
			out.add(((ContactEntity) list.getExpandableListAdapter().getChild(group, c)).getName());
		}
		return out;
	}

	/** The row the adapter draws for the named contact. */
	protected static View row(ExpandableListView list, String name) {
		ContactAdapter adapter = (ContactAdapter) list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				if (name.equals(((ContactEntity) adapter.getChild(g, c)).getName())) {
					return adapter.getChildView(g, c, false, null, list);
				}
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Clicks the button and returns the text of the alert (dialog_basic) it leads to. */
	protected static String alertAfter(View button) throws InterruptedException {
		Dialog before = ShadowDialog.getLatestDialog();
		button.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
	}

	/** Display names of the raw contacts in the contacts provider stand-in. */
	protected static List<String> providerNames(Context context) {
		List<String> out = new ArrayList<String>();
		Cursor c = context.getContentResolver().query(Uri.parse("content://com.android.contacts/raw_contacts"),
				new String[] { "display_name" }, null, null, "_id");
		while (c.moveToNext()) {
			out.add(c.getString(0));
		}
		c.close();
		return out;
	}
}
