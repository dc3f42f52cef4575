/*
 * Checks that CommonTask sends a request to a route on StubServer, parses the JSON reply into the
 * class it was given, and reports the result through HttpCallBack. server registers two routes
 * once per class: an echo route that fails when name is "bad", and a route that returns bytes that
 * are not JSON. run builds a task around a fresh Recorder, waits for the background part to
 * finish, then idles the main looper so the callback lands before the test reads the Recorder.
 */
package cn.welravia.wisdom.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.welravia.stub.StubServer;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommonTaskTest {

	/** The reply class asked of the task. */
	public static class Echo {
		String name;
	}

	/**
	 * Keeps the last response handed to call and whether onNetWorkError fired, so each test can
	 * assert on exactly one of the two outcomes.
	 */
	private static class Recorder implements HttpCallBack<BaseResp> {
		BaseResp resp;
		boolean networkError;

		@Override
		public void call(BaseResp t) {
			resp = t;
		}

		@Override
		public void onNetWorkError() {
			networkError = true;
		}

		@Override
		public void progress(Object... values) {
		}
	}

	@BeforeClass
	public static void server() {
		StubServer.start();
		StubServer.route("/test/echo", request -> {
			// The reply's success flag is false only for name "bad", and the request method goes
			// into the reply; the tests read that method back through getDesc.
			Map<String, Object> reply = StubServer.reply(!"bad".equals(request.get("name")), request.method);
			reply.put("name", request.get("name"));
			return reply;
		});
		// A body that is not JSON, used to show that a parse failure still reaches call as a
		// failed response.
		StubServer.route("/test/text", request -> "no json".getBytes());
	}

	private Recorder run(Map<String, String> params, String path) throws Exception {
		Recorder recorder = new Recorder();
		CommonTask task = CommonTask.newInstance(recorder, Echo.class);
		task.setParams(params, "http://server-a.example" + path);
		task.execute();
		// Bounds the wait for the background work to ten seconds.
		task.get(10, TimeUnit.SECONDS);
		// The callback is delivered through the main looper, so until it is idled the Recorder can
		// still be empty.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return recorder;
	}

	@Test
	public void postsFormAndParsesReplyIntoTheGivenClass() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", "张三");
		Recorder r = run(params, "/test/echo");
		assertTrue(r.resp.isSuccess());
		// A non-null params map is sent as POST, and the echo route puts the method into the desc
		// field.
		assertEquals("POST", r.resp.getDesc());
		assertEquals("张三", ((Echo) r.resp.getObj()).name);
	}

	@Test
	public void failingStatusAndBadBodyReachCallAsFailure() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", "bad");
		assertFalse(run(params, "/test/echo").resp.isSuccess());
		// With null params and the non-JSON route, the failure comes through call with isSuccess
		// false, and onNetWorkError is never called.
		Recorder text = run(null, "/test/text");
		assertFalse(text.resp.isSuccess());
		assertFalse(text.networkError);
	}

	@Test
	public void nullParamsSendGetAndMissingPathIsNetworkError() throws Exception {
		assertEquals("GET", run(null, "/test/echo").resp.getDesc());
		// A path with no route raises onNetWorkError and skips call, which leaves resp null.
		Recorder missing = run(null, "/no/such/path");
		assertTrue(missing.networkError);
		assertNull(missing.resp);
	}
}
