/*
 * Eager singleton holding one flag that marks the contact list as needing a reload.
 */
package cn.welravia.contacts.datamgr;

import cn.welravia.wisdom.base.DataManager;

/**
 * 个人信息修改后通知联系人列表重新加载
 */
public class UpdateContactMgr extends DataManager {

	private static UpdateContactMgr mInstance = new UpdateContactMgr();

	/**
	 * Starts false, and only the setter changes it.
	 */
	private boolean updateContacts;

	public static synchronized UpdateContactMgr getInstance() {
		return mInstance;
	}

	private UpdateContactMgr() {
		super();
	}

	public boolean isUpdateContacts() {
		return updateContacts;
	}

	public void setUpdateContacts(boolean updateContacts) {
		this.updateContacts = updateContacts;
	}
}
