package cn.welravia.stub;

import org.robolectric.Robolectric;

/**
 * The device's part that the app finds installed: the contacts provider stand-in.
 */
public final class HostSetup {
	private HostSetup() {
	}

	public static void install() {
		Robolectric.setupContentProvider(ContactsProviderStub.class, "com.android.contacts");
	}
}
