package cn.welravia.stub;

/**
 * Stand-in for the server's city endpoints (see StubServer).
 */
final class CityStub {

	private CityStub() {
	}

	static void register() {
	}
}
