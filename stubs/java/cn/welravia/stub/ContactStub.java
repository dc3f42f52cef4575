package cn.welravia.stub;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the server's address book endpoints (see StubServer): the employee record and
 * field configs of a login name (getEmployee), and the employees of a department and its
 * sub-departments, filtered by a keyword on name, pinyin and phone numbers (getContacts). Works on
 * stubs/data/stub/contacts.json, kept in memory.
 */
final class ContactStub {

	static final String ROOT = "/icampus-interface-contacts/service/icity/contacts/";

	/** The data file: departments (tree by parentDepartmentId), employees, the user field configs. */
	static final class Data {
		List<Map<String, String>> departments;
		List<Map<String, String>> employees;
		List<Map<String, Object>> fields;
	}

	static Data sData;

	private ContactStub() {
	}

	static void register() {
		sData = StubServer.load("contacts.json", Data.class);
		StubServer.route(ROOT + "getEmployee", ContactStub::getEmployee);
		StubServer.route(ROOT + "getContacts", ContactStub::getContacts);
	}

	/** The user's enterprise (top department) and field configs with the user's values as defaults. */
	static Object getEmployee(StubServer.Request request) {
		Map<String, String> user = user(request.get("loginName"));
		if (user == null) {
			return StubServer.reply(false, "用户不存在");
		}
		Map<String, String> top = department(user.get("departmentId"));
		while (top != null && !isEmpty(top.get("parentDepartmentId"))) {
			top = department(top.get("parentDepartmentId"));
		}
		List<Map<String, Object>> configs = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> field : sData.fields) {
			Map<String, Object> config = new LinkedHashMap<String, Object>(field);
			config.put("queryDefault", user.get((String) field.get("fieldName")));
			configs.add(config);
		}
		Map<String, Object> reply = StubServer.reply(true, "");
		reply.put("departmentId", top == null ? null : top.get("departmentId"));
		reply.put("departmentName", top == null ? null : top.get("name"));
		reply.put("resultInfo", configs);
		return reply;
	}

	/** Employees under departmentId (any depth) whose name, pinyin or numbers hold searchParams. */
	static Object getContacts(StubServer.Request request) {
		if (user(request.get("loginName")) == null) {
			return StubServer.reply(false, "用户不存在");
		}
		String departmentId = request.get("departmentId");
		String keyword = request.get("searchParams");
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		for (Map<String, String> employee : sData.employees) {
			if (!isEmpty(departmentId) && !under(employee.get("departmentId"), departmentId)) {
				continue;
			}
			if (!isEmpty(keyword) && !matches(employee, keyword.trim().toLowerCase())) {
				continue;
			}
			Map<String, String> contact = new LinkedHashMap<String, String>(employee);
			Map<String, String> department = department(employee.get("departmentId"));
			contact.put("departmentName", department == null ? "" : department.get("name"));
			result.add(contact);
		}
		Map<String, Object> reply = StubServer.reply(true, "");
		reply.put("resultInfo", result);
		return reply;
	}

	static Map<String, String> user(String loginName) {
		for (Map<String, String> employee : sData.employees) {
			if (loginName != null && loginName.equals(employee.get("loginName"))) {
				return employee;
			}
		}
		return null;
	}

	static Map<String, String> department(String id) {
		for (Map<String, String> department : sData.departments) {
			if (department.get("departmentId").equals(id)) {
				return department;
			}
		}
		return null;
	}

	/** True when departmentId is ancestor (or the same) of the given department. */
	static boolean under(String id, String departmentId) {
		for (Map<String, String> d = department(id); d != null; d = department(d.get("parentDepartmentId"))) {
			if (d.get("departmentId").equals(departmentId)) {
				return true;
			}
		}
		return false;
	}

	private static boolean matches(Map<String, String> employee, String keyword) {
		String name = employee.get("name");
		StringBuilder full = new StringBuilder();
		StringBuilder initials = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
			String syllable = readings == null || readings.length == 0 ? String.valueOf(c)
					: readings[0].replaceAll("[^a-z]", "");
			full.append(syllable);
			initials.append(syllable.charAt(0));
		}
		return name.contains(keyword) || full.toString().contains(keyword)
				|| initials.toString().contains(keyword) || contains(employee.get("mobilePhone"), keyword)
				|| contains(employee.get("phone"), keyword);
	}

	private static boolean contains(String value, String keyword) {
		return value != null && value.contains(keyword);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
