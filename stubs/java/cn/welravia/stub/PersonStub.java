package cn.welravia.stub;

/**
 * Stand-in for the server's person endpoints (see StubServer).
 */
final class PersonStub {

	private PersonStub() {
	}

	static void register() {
	}
}
