/*
 * Keeps one shared instance that passes favourite queries, favourite toggling, contact updates and
 * load-by-id calls straight to a static ContactDao built as a ContactDaoImpl. getInstance creates
 * the instance under a lock on sInstanceSync, and the constructor builds the DAO only while it is
 * null. The Context from the first getInstance call is the one handed to the DAO.
 */
package cn.welravia.contacts.sqlite.service;

import android.content.Context;

import cn.welravia.contacts.entity.ContactEntity;
import cn.welravia.contacts.sqlite.dao.ContactDao;
import cn.welravia.contacts.sqlite.dao.impl.ContactDaoImpl;
import cn.welravia.contacts.sqlite.model.ContactModelEntity;

import java.util.List;

public class ContactService {
	
	private static ContactService mInstance = null;
	
    private static ContactDao mDao = null;
    
    final static Object sInstanceSync = new Object();
    
    /**
     * Only the first caller's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static ContactService getInstance(Context context){
		synchronized (sInstanceSync) {
			if (mInstance == null) {
				mInstance = new ContactService(context);
			}	
		}
		return mInstance;
    }
    
    
    private ContactService(Context context) {
    	// The constructor is private and is reached only from getInstance under the lock, so the
    	// DAO is created once.
    	if(mDao == null){
    		mDao = new ContactDaoImpl(context);
    	}
    }
    
    /**
     * 查询收藏的联系人
     * @return
     */
    public List<ContactModelEntity> queryCollect() {
		return mDao.queryCollect();
	} 
    
    /**
     * 判断联系人是否已收藏
     * @param employeeId
     * @return
     */
    public boolean isCollect(String employeeId){
    	return mDao.isCollect(employeeId);
    }
    
    /**
     * 对联系人实现收藏/取消收藏
     * @param contactsEntity 选中的联系人
     * @param parameter
     */
    public void doCollect(ContactModelEntity contactsEntity,Integer parameter) {
    	// The meaning of parameter is left to the DAO, which receives it unchanged.
    	mDao.doCollect(contactsEntity, parameter);
    }
    
    /**
     * 更新联系人信息
     * @param contactsEntity 页面联系人
     * @param name
     */
    public void updateCheck(ContactEntity contactsEntity,String name){
    	mDao.updateCheck(contactsEntity,name);
    }
    
    /**
     * 根据ID获取联系人
     * @param contactId
     * @return
     */
    public ContactModelEntity load(String contactId){
    	return mDao.load(contactId);
    }
    
    
}
