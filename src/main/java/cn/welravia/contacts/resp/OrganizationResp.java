/*
 * Organization structure reply whose list is private and has only a getter.
 */
package cn.welravia.contacts.resp;

import cn.welravia.contacts.entity.OrganizationListEntity;

import java.util.List;

/**
 * 组织架构查询的返回
 */
public class OrganizationResp {

	private List<OrganizationListEntity> resultInfo;

	public List<OrganizationListEntity> getResultInfo() {
		return resultInfo;
	}
}
