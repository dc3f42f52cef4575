package cn.welravia.wisdom.city.personcenter.entity;

/**
 * The enterprise account bound to the user's mobile, as the bind info reply gives it. An empty
 * one (no login name) stands for "not bound".
 */
public class XmuAccount {
	private String loginName;

	public String getLoginName() {
		return loginName;
	}
}
