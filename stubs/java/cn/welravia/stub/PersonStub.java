package cn.welravia.stub;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the server's person endpoints (see StubServer): login of a user by mobile and
 * password, and binding of an enterprise account to a user's mobile (bind, bind info, unbind).
 * Users, accounts and the first bindings come from stub/person.json; the bindings then change in
 * memory as the endpoints make and remove them.
 */
final class PersonStub {

	private static final String BASE = "/icity/service/";

	static final class User {
		String mobile;
		String password;
	}

	static final class Account {
		String loginName;
		String password;
		String userName;
	}

	static final class Data {
		List<User> users;
		List<Account> accounts;
		Map<String, String> bindings;
	}

	private static Data sData;
	/** mobile -> login name of the bound account */
	private static final Map<String, String> BINDINGS = new ConcurrentHashMap<String, String>();

	private PersonStub() {
	}

	static void register() {
		sData = StubServer.load("person.json", Data.class);
		BINDINGS.putAll(sData.bindings);
		StubServer.route(BASE + "user/login", PersonStub::login);
		StubServer.route(BASE + "account/bind", PersonStub::bind);
		StubServer.route(BASE + "account/bindinfo", PersonStub::bindInfo);
		StubServer.route(BASE + "account/unbind", PersonStub::unbind);
	}

	private static Object login(StubServer.Request request) {
		User user = user(request.get("mobilePhone"));
		if (user == null) {
			return StubServer.reply(false, "该手机号未注册");
		}
		if (!user.password.equals(request.get("password"))) {
			return StubServer.reply(false, "密码错误");
		}
		return StubServer.reply(true, "登录成功");
	}

	private static Object bind(StubServer.Request request) {
		String mobile = request.get("mobilePhone");
		if (user(mobile) == null) {
			return StubServer.reply(false, "请先登录");
		}
		Account account = account(request.get("loginName"));
		if (account == null || !account.password.equals(request.get("password"))) {
			return StubServer.reply(false, "账号或密码错误");
		}
		synchronized (BINDINGS) {
			for (Map.Entry<String, String> e : BINDINGS.entrySet()) {
				if (e.getValue().equals(account.loginName) && !e.getKey().equals(mobile)) {
					return StubServer.reply(false, "该账号已绑定其他手机号");
				}
			}
			BINDINGS.put(mobile, account.loginName);
		}
		return StubServer.reply(true, "绑定成功");
	}

	private static Object bindInfo(StubServer.Request request) {
		String loginName = BINDINGS.get(String.valueOf(request.get("mobilePhone")));
		if (loginName == null) {
			return StubServer.reply(false, "未绑定账号");
		}
		Map<String, Object> reply = StubServer.reply(true, "");
		reply.put("loginName", loginName);
		reply.put("userName", account(loginName).userName);
		return reply;
	}

	private static Object unbind(StubServer.Request request) {
		String mobile = String.valueOf(request.get("mobilePhone"));
		String loginName = request.get("loginName");
		Account account = account(loginName);
		if (account == null || !account.password.equals(request.get("password"))) {
			return StubServer.reply(false, "账号或密码错误");
		}
		if (!BINDINGS.remove(mobile, loginName)) {
			return StubServer.reply(false, "该账号未绑定此手机号");
		}
		return StubServer.reply(true, "解除绑定成功");
	}

	private static User user(String mobile) {
		for (User u : sData.users) {
			if (u.mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	private static Account account(String loginName) {
		for (Account a : sData.accounts) {
			if (a.loginName.equals(loginName)) {
				return a;
			}
		}
		return null;
	}
}
