package cn.welravia.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the server's address book organization and personal info endpoints (see
 * StubServer): the department tree by grade (getDepartmentByGrade) and the update of the user's
 * own record (updateEmployeeInfo). Works on ContactStub's data, to which it adds the third grade
 * of departments, their employees and the form's date, list and password fields from
 * stubs/data/stub/organization.json.
 */
final class OrganizationStub {

	private OrganizationStub() {
	}

	static void register() {
		ContactStub.Data more = StubServer.load("organization.json", ContactStub.Data.class);
		ContactStub.sData.departments.addAll(more.departments);
		ContactStub.sData.employees.addAll(more.employees);
		ContactStub.sData.fields.addAll(more.fields);
		StubServer.route(ContactStub.ROOT + "getDepartmentByGrade", OrganizationStub::getDepartmentByGrade);
		StubServer.route(ContactStub.ROOT + "updateEmployeeInfo", OrganizationStub::updateEmployeeInfo);
	}

	/** Without departmentId the top departments, else that department; each with its sub-departments as children_1. */
	static Object getDepartmentByGrade(StubServer.Request request) {
		String departmentId = request.get("departmentId");
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		for (Map<String, String> d : ContactStub.sData.departments) {
			boolean wanted = departmentId == null ? isEmpty(d.get("parentDepartmentId"))
					: departmentId.equals(d.get("departmentId"));
			if (wanted) {
				Map<String, Object> group = node(d);
				List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
				for (Map<String, String> c : children(d.get("departmentId"))) {
					children.add(node(c));
				}
				group.put("children_1", children);
				groups.add(group);
			}
		}
		Map<String, Object> reply = StubServer.reply(true, "");
		reply.put("resultInfo", groups);
		return reply;
	}

	/** Writes the editable fields posted for the user named by loginName into the user's record. */
	static Object updateEmployeeInfo(StubServer.Request request) {
		Map<String, String> user = ContactStub.user(request.get("loginName"));
		if (user == null) {
			return StubServer.reply(false, "用户不存在");
		}
		for (Map<String, Object> field : ContactStub.sData.fields) {
			String name = (String) field.get("fieldName");
			if (Boolean.TRUE.equals(field.get("editable")) && request.params.containsKey(name)) {
				user.put(name, request.get(name));
			}
		}
		return StubServer.reply(true, "修改成功");
	}

	private static Map<String, Object> node(Map<String, String> d) {
		Map<String, Object> node = new LinkedHashMap<String, Object>(d);
		node.put("childrenSize", String.valueOf(children(d.get("departmentId")).size()));
		return node;
	}

	private static List<Map<String, String>> children(String departmentId) {
		List<Map<String, String>> children = new ArrayList<Map<String, String>>();
		for (Map<String, String> d : ContactStub.sData.departments) {
			if (departmentId.equals(d.get("parentDepartmentId"))) {
				children.add(d);
			}
		}
		return children;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
