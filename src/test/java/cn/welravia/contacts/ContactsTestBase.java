package cn.welravia.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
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
}
