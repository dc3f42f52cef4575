package cn.welravia.stub;

/**
 * The device's part that the app finds installed: the contacts provider stand-in.
 */
public final class HostSetup {
	private HostSetup() {
	}

	public static void install() {
	}
}
