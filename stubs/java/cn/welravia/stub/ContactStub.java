package cn.welravia.stub;

/**
 * Stand-in for the server's contact endpoints (see StubServer).
 */
final class ContactStub {

	private ContactStub() {
	}

	static void register() {
	}
}
