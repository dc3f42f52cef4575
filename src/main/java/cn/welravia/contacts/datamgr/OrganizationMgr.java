/*
 * Tracks the current place in the department hierarchy. The parent department has an id, a name
 * and a child count kept as text. A second-level department is selected beneath it. Choosing a new
 * parent through refreshParentDepartment clears the second-level id. Both refresh methods call
 * notifyDataSetChanged, while the plain setters change one field without notifying. getInstance is
 * synchronized on the class.
 */
package cn.welravia.contacts.datamgr;

import cn.welravia.wisdom.base.DataManager;

public class OrganizationMgr extends DataManager  {
	
	private static OrganizationMgr instance = new OrganizationMgr();
    private String secondDepartName;
	private String secondDepartmentId;
	private String parentDepartName;
	private String parentDepartId;
	/**
	 * Starts as "" while the other fields start as null. Callers reading it before any refresh get
	 * an empty string.
	 */
	private String childSize = "";

	public static synchronized OrganizationMgr getInstance() {
		if (instance == null) {
			instance = new OrganizationMgr();
		}
		return instance;
	}

	public String getChildSize() {
		return childSize;
	}

	public String getParentDepartId() {
		return parentDepartId;
	}

	public String getParentDepartName() {
		return parentDepartName;
	}

    public String getSecondDepartName() {
        return secondDepartName;
    }

	public String getSecondDepartmentId() {
		return secondDepartmentId;
	}

	public void refreshParentDepartment(String parentDepartId,
			String parentDepartName, String childSize) {
		this.parentDepartId = parentDepartId;
		this.parentDepartName = parentDepartName;
		this.childSize = childSize;
		// Only the second-level id is reset to "". secondDepartName keeps its old value until
		// refreshSecondDepartment or its setter is called.
		this.secondDepartmentId = "";
		notifyDataSetChanged();
	}

	public void refreshSecondDepartment(String secondDepartmentId,
                                        String secondDepartName) {
		this.secondDepartmentId = secondDepartmentId;
        this.secondDepartName = secondDepartName;
		notifyDataSetChanged();
	}

	public void setChildSize(String childSize) {
		this.childSize = childSize;
	}

	public void setParentDepartId(String parentDepartId) {
		this.parentDepartId = parentDepartId;
	}

	public void setParentDepartName(String parentDepartName) {
		this.parentDepartName = parentDepartName;
	}

    public void setSecondDepartName(String secondDepartName) {
        this.secondDepartName = secondDepartName;
    }

	public void setSecondDepartmentId(String secondDepartmentId) {
		this.secondDepartmentId = secondDepartmentId;
	}

}
