/*
 * Local contact storage contract: marking and checking favorites, loading one contact by employee
 * id, listing favorites, and updating a check flag.
 */
package cn.welravia.contacts.sqlite.dao;

import cn.welravia.contacts.entity.ContactEntity;
import cn.welravia.contacts.sqlite.model.ContactModelEntity;

import java.util.List;

/**
 * 联系人dao
 */
public interface ContactDao {

	void doCollect(ContactModelEntity contactModelEntity, Integer collect);

	boolean isCollect(String employeeId);

	ContactModelEntity load(String employeeId);

	List<ContactModelEntity> queryCollect();

	void updateCheck(ContactEntity contactEntity, String isCheck);
}
