package cn.welravia.stub;

import java.util.Map;

/**
 * Stand-in for the wap result service (WapBo's fixed address, reached through the proxy): answers
 * the result JSON with the groups of stubs/data/stub/wap.json, each row as stored there.
 */
final class WapStub {

	private WapStub() {
	}

	static void register() {
		StubServer.route("/AiXiada/getResultJson.jhtml", request -> {
			Object groups = StubServer.load("wap.json", Map.class).get("relist");
			Map<String, Object> reply = StubServer.reply(groups != null, groups != null ? "" : "no results");
			reply.put("relist", groups);
			return reply;
		});
	}
}
