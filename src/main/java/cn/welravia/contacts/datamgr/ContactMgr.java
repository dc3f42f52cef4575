/*
 * Holds the contact list and the collected-contact list for the UI in one shared instance. It also
 * holds the flags for edit, select-all, import and SMS modes. It converts between the database
 * model ContactModelEntity and the view entity ContactEntity. Lists are replaced whole through the
 * refresh methods under sInstanceSync. The getters return the stored references, and both are null
 * until the first non-null refresh. doCollect passes straight through to ContactService.
 */
package cn.welravia.contacts.datamgr;

import android.content.Context;

import cn.welravia.contacts.entity.ContactEntity;
import cn.welravia.contacts.sqlite.model.ContactModelEntity;
import cn.welravia.contacts.sqlite.service.ContactService;
import cn.welravia.wisdom.base.DataManager;

import java.util.ArrayList;
import java.util.List;

public class ContactMgr extends DataManager {

    private static ContactMgr mInstance = new ContactMgr();

    final static Object sInstanceSync = new Object();

    private List<ContactEntity> contactList;
    
    private List<ContactEntity> collectContactList;
    
    private boolean isAllCheck;
    
    private boolean isEdit;
    
    private boolean isCollectTabEdit;
    
    private boolean isImportLocal;
    
    private boolean showBottomEditView;
    
    private boolean sendAllSms;

    /**
     * Stays -1 until setEdit is first called. After that it holds whatever index was passed
     * alongside the edit flag.
     */
    private int which = -1;
    
    public static ContactMgr getInstance() {
        synchronized (sInstanceSync) {
            if (mInstance == null) {
                mInstance = new ContactMgr();
            }
        }
        return mInstance;
    }

    private ContactMgr() {
        super();
    }

    /**
     * Never returns null. A null or empty input gives an empty list, and null elements are
     * skipped. For example, three models where the middle one is null give two entities in their
     * original order.
     */
    public List<ContactEntity> converToContactEntity(List<ContactModelEntity> contactModelList) {

        List<ContactEntity> contactList = new ArrayList<ContactEntity>();
        if (contactModelList != null && contactModelList.size() > 0) {
            for (ContactModelEntity entity : contactModelList) {
                if (entity != null) {
                    contactList.add(convertToContactEntity(entity));
                }
            }
        }
        return contactList;
    }

    /**
     * A null model gives a blank ContactEntity, not null, so callers always receive an object.
     */
    public ContactEntity convertToContactEntity(ContactModelEntity entity) {
        ContactEntity contactEntity = new ContactEntity();
        if (entity != null) {
            contactEntity.setAge(entity.getAge());
            contactEntity.setDepartmentId(entity.getDepartmentId());
            contactEntity.setDepartmentName(entity.getDepartmentName());
            contactEntity.setEmail(entity.getEmail());
            contactEntity.setEmployeeId(entity.getEmployeeId());
            contactEntity.setIsCheck(entity.getIsCheck());
            contactEntity.setJob(entity.getJob());
            contactEntity.setLoginName(entity.getLoginName());
            contactEntity.setMobilePhone(entity.getMobilePhone());
            contactEntity.setName(entity.getName());
            contactEntity.setPermitLogin(entity.getPermitLogin());
            contactEntity.setPermitSwitchboard(entity.getPermitSwitchboard());
            contactEntity.setPermitView(entity.getPermitView());
            contactEntity.setPhone(entity.getPhone());
            contactEntity.setPassword(entity.getPassword());
            // The selection state comes from the model's getIsSeclect value and is wrapped through
            // Boolean.valueOf before it is set.
            contactEntity.setSelected(Boolean.valueOf(entity.getIsSeclect()));
            // The pinyin name is always cleared here. Sex is not copied. A caller that needs
            // either must set it after conversion.
            contactEntity.setUserNamePinyin(null);
        }
        return contactEntity;
    }
    
    /**
     * Copies the same fields back in the other direction. isSelected, userNamePinyin and sex are
     * not carried into the model. A null input gives an empty model.
     */
    public ContactModelEntity convertToModelEntity(ContactEntity contactOjbect){
    	ContactModelEntity entity = new ContactModelEntity();
    	if(contactOjbect!=null){
    		entity.setAge(contactOjbect.getAge());
    		entity.setDepartmentId(contactOjbect.getDepartmentId());
    		entity.setDepartmentName(contactOjbect.getDepartmentName());
    		entity.setEmail(contactOjbect.getEmail());
    		entity.setEmployeeId(contactOjbect.getEmployeeId());
    		entity.setIsCheck(contactOjbect.getIsCheck());
    		entity.setJob(contactOjbect.getJob());
    		entity.setLoginName(contactOjbect.getLoginName());
    		entity.setMobilePhone(contactOjbect.getMobilePhone());
    		entity.setName(contactOjbect.getName());
    		entity.setPermitLogin(contactOjbect.getPermitLogin());
    		entity.setPermitSwitchboard(contactOjbect.getPermitSwitchboard());
    		entity.setPermitView(contactOjbect.getPermitView());
    		entity.setPhone(contactOjbect.getPhone());
    		entity.setPassword(contactOjbect.getPassword());
    	}
    	return entity;
    }
    
    /**
     * Gets the ContactService for the given context on each call and hands it the model and the
     * which value unchanged.
     */
    public void doCollect(Context context,ContactModelEntity contactModel,Integer which){
    	ContactService contactService = ContactService.getInstance(context);
    	contactService.doCollect(contactModel, which);
    }

    public List<ContactEntity> getContacts() {
        return this.contactList;
    }
    
    public List<ContactEntity> getCollectContacts() {
        return this.collectContactList;
    }

    /**
     * A null list is ignored, so the previous list survives. A non-null list is stored by
     * reference, so later edits to it by the caller show through getContacts.
     */
    public void refreshContacts(List<ContactEntity> orgInfo) {
        synchronized (sInstanceSync) {
            if (orgInfo != null) {
                this.contactList = orgInfo;

            }
        }
    }
    
    /**
     * Same rule as refreshContacts, applied to the collected-contact list.
     */
    public void refreshCollectContacts(List<ContactEntity> orgInfo) {
        synchronized (sInstanceSync) {
            if (orgInfo != null) {
                this.collectContactList = orgInfo;

            }
        }
    }

	/**
	 * These mode flags are plain fields. Unlike the list refreshes, their getters and setters do
	 * not take sInstanceSync.
	 */
	public boolean isAllCheck() {
		return isAllCheck;
	}

	public void setAllCheck(boolean isAllCheck) {
		this.isAllCheck = isAllCheck;
	}

	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * Records the edit flag and the index together. whicIsEdit reads the index back, and it keeps
	 * its value after editing is switched off.
	 */
	public void setEdit(boolean isEdit,int which) {
		this.isEdit = isEdit;
		this.which = which;
	}
	
	public int whicIsEdit(){
		return which;
	}

	public boolean isCollectTabEdit() {
		return isCollectTabEdit;
	}

	public void setCollectTabEdit(boolean isCollectTabEdit) {
		this.isCollectTabEdit = isCollectTabEdit;
	}

	public boolean isShowBottomEditView() {
		return showBottomEditView;
	}

	public void setShowBottomEditView(boolean showBottomEditView) {
		this.showBottomEditView = showBottomEditView;
	}

	public boolean isSendAllSms() {
		return sendAllSms;
	}

	public void setSendAllSms(boolean sendAllSms) {
		this.sendAllSms = sendAllSms;
	}

	public boolean isImportLocal() {
		return isImportLocal;
	}

	public void setImportLocal(boolean isImportLocal) {
		this.isImportLocal = isImportLocal;
	}
}
