package cn.welravia.stub;

/**
 * Stand-in for the server's wap endpoints (see StubServer).
 */
final class WapStub {

	private WapStub() {
	}

	static void register() {
	}
}
