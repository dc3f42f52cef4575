package cn.welravia.contacts.entity;

import java.io.Serializable;

/**
 * One organization node, serializable. Every field, including the child count, is kept as text.
 */
public class OrganizationEntity implements Serializable {

	/**
	 * Keep at 1 so previously serialized nodes stay readable after field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Count kept as text and not parsed here. It may be null or non-numeric, so callers must check
	 * before converting.
	 */
	private String childrenSize;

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
	 * @return the childrenSize
	 */
	public String getChildrenSize() {
		return childrenSize;
	}

	/**
	 * @return the departmentDesc
	 */
	public String getDepartmentDesc() {
		return departmentDesc;
	}

	/**
	 * @return the departmentId
	 */
	public String getDepartmentId() {
		return departmentId;
	}

	/**
	 * @return the isTop
	 */
	public String getIsTop() {
		// Text value, compared by callers rather than interpreted here.
		return isTop;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the orgCode
	 */
	public String getOrgCode() {
		return orgCode;
	}

	/**
	 * @return the parentDepartmentId
	 */
	public String getParentDepartmentId() {
		// May be null, since nothing here requires a parent.
		return parentDepartmentId;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param childrenSize
	 *            the childrenSize to set
	 */
	public void setChildrenSize(String childrenSize) {
		this.childrenSize = childrenSize;
	}

	/**
	 * @param departmentDesc
	 *            the departmentDesc to set
	 */
	public void setDepartmentDesc(String departmentDesc) {
		this.departmentDesc = departmentDesc;
	}

	/**
	 * @param departmentId
	 *            the departmentId to set
	 */
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	/**
	 * @param isTop
	 *            the isTop to set
	 */
	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param orgCode
	 *            the orgCode to set
	 */
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	/**
	 * @param parentDepartmentId
	 *            the parentDepartmentId to set
	 */
	public void setParentDepartmentId(String parentDepartmentId) {
		this.parentDepartmentId = parentDepartmentId;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

}
