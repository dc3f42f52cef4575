/*
 * Holds the user's department id and name and each profile field's config.
 */
package cn.welravia.contacts.custom.entity;

import java.util.List;

/**
 * 个人信息：所在部门及个人资料的字段配置
 */
public class UserInfo {

	public String departmentId;

	public String departmentName;

	private List<ViewConfig> resultInfo;

	public List<ViewConfig> getResultInfo() {
		return resultInfo;
	}
}
