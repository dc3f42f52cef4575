/*
 * Contact list query reply with one public list field.
 */
package cn.welravia.contacts.resp;

import cn.welravia.contacts.entity.ContactEntity;

import java.util.List;

/**
 * 联系人列表查询的返回
 */
public class ContactResp {

	public List<ContactEntity> resultInfo;
}
