/*
 * Holds one department node with the same fields as OrganizationEntity, plus a children_1 list of
 * child OrganizationEntity nodes. childrenSize is stored as separate text and is not computed from
 * the list. Nothing here keeps the two consistent. Unlike OrganizationEntity, this class does not
 * implement Serializable.
 */
package cn.welravia.contacts.entity;

import java.util.List;

public class OrganizationListEntity {

	private String childrenSize;

	/**
	 * Null until setChildren_1 is called. The setter stores the given list reference as is.
	 */
	private List<OrganizationEntity> children_1;
	/**
	 * 单位描述
	 */
	private String departmentDesc;

	/**
	 * 单位ID
	 */
	private String departmentId;

	/**
	 * 是否置顶节点
	 */
	private String isTop;

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 单位统一编码
	 */
	private String orgCode;

	/**
	 * 父单位ID
	 */
	private String parentDepartmentId;

	/**
	 * 类型
	 */
	private String type;

	/**
	 * Returns the stored text exactly as it was set. It may differ from getChildren_1().size().
	 */
	public String getChildrenSize() {
		return childrenSize;
	}

	public List<OrganizationEntity> getChildren_1() {
		return children_1;
	}

	public String getDepartmentDesc() {
		return departmentDesc;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public String getIsTop() {
		return isTop;
	}

	public String getName() {
		return name;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public String getParentDepartmentId() {
		return parentDepartmentId;
	}

	public String getType() {
		return type;
	}

	public void setChildrenSize(String childrenSize) {
		this.childrenSize = childrenSize;
	}

	public void setChildren_1(List<OrganizationEntity> children_1) {
		this.children_1 = children_1;
	}

	public void setDepartmentDesc(String departmentDesc) {
		this.departmentDesc = departmentDesc;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public void setParentDepartmentId(String parentDepartmentId) {
		this.parentDepartmentId = parentDepartmentId;
	}

	public void setType(String type) {
		this.type = type;
	}

}
