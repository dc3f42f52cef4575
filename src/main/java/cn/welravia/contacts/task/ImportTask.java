/*
 * Imports each selected contact in a list into the device contact store through
 * ContactBo.importToLocal on a background task. Each failed contact is put into one of three
 * groups: no mobile phone, phone or email (per checkEmpty), already present in the contact store
 * (per ContactTools.isExist), or any other failure. The result is a BaseResp with status "0" and
 * an all-success message, or "-1" with a message made of each group's names plus a localized
 * suffix, groups separated by blank lines. A null or empty list gives "-1" with a prompt to select
 * a user. Strings and ContactBo use the Activity from setActivity, or mContext cast to Activity.
 */
package cn.welravia.contacts.task;

import android.app.Activity;
import android.content.Context;

import cn.welravia.contacts.R;
import cn.welravia.contacts.bo.ContactBo;
import cn.welravia.contacts.entity.ContactEntity;
import cn.welravia.contacts.tools.ContactTools;
import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

/**
 * 添加通讯录
 * 
 * 
 */
public class ImportTask extends
		BaseTask<List<ContactEntity>, Void, BaseResp> {

	/**
	 * Created on the first selected contact and then reused for the rest of the list.
	 */
	private ContactBo contactBo;
	private Activity mActivity;
	/**
	 * These result fields belong to the task object and are not reset inside doInBackground.
	 */
	private boolean allSuccess = true;
	private String emptyNames = "";
	private String exitNames = "";
	private String failNames = "";
	/**
	 * Holds only the result of the latest importToLocal call.
	 */
	private boolean flag;

	public ImportTask(HttpCallBack<?> callBack) {
		super(callBack);
	}

	public ImportTask(HttpCallBack<?> callBack, Context mContext) {
		super(callBack, mContext);
	}

	@Override
	protected BaseResp doInBackground(List<ContactEntity>... params) {
		BaseResp resp = new BaseResp();
		List<ContactEntity> contacts = params[0];
		if (contacts != null && contacts.size() > 0) {
			
			// Without setActivity, mContext must be an Activity or this cast throws
			// ClassCastException.
			if (mActivity == null) {
				mActivity = (Activity) mContext;
			}
			StringBuilder emptyContact = new StringBuilder();
			StringBuilder exitsContact = new StringBuilder();
			StringBuilder failContact = new StringBuilder();
			for (ContactEntity contactsEntity : contacts) {
				// Unselected contacts are skipped and leave allSuccess untouched, so a list where
				// nothing is selected still ends with status "0" and the all-success message.
				if (contactsEntity.isSelected) {
					if (contactBo == null) {
						contactBo = new ContactBo(mActivity);
					}
					flag = contactBo.importToLocal(contactsEntity,false);
					if (!flag) {
						String mobilePhone = contactsEntity.getMobilePhone();
						String name = contactsEntity.getName();
						String phone = contactsEntity.getPhone();
						String email = contactsEntity.getEmail();
						// The empty check comes first, so a contact with no mobile phone, phone or
						// email is reported as empty and is never looked up in the contact store.
						if (contactBo.checkEmpty(mobilePhone,phone, email)) {
							// Every name is followed by the separator "、"; the trailing one is cut
							// off once the loop ends.
							emptyContact.append(name).append("、");
						} else {
							if (ContactTools.isExist(mActivity,mobilePhone,phone, email, name)) {
								exitsContact.append(name).append("、");
							} else {
								failContact.append(name).append("、");
							}
						}
						allSuccess = false;
					}
				}
			}
			if (allSuccess) {
				resp.setStatus("0");
				resp.setDesc(mActivity
						.getString(R.string.contact_import_all_success));
			} else {
				resp.setStatus("-1");
				// Drops the trailing separator, e.g. "A、B、" becomes "A、B".
				if(emptyContact.length() >= 1){
					emptyNames = emptyContact.toString().substring(0,emptyContact.length()-1);
				}
				if(exitsContact.length() >= 1){
					exitNames = exitsContact.toString().substring(0,exitsContact.length()-1);
				}
				if(failContact.length() >= 1){
					failNames = failContact.toString().substring(0,failContact.length()-1);
				}
				String errMsg = null;
				// The branches cover every combination of non-empty groups, always in the order
				// exist, empty, fail; for example exist and fail names only reach the third branch
				// and give "exist-names+suffix", a blank line, then "fail-names+suffix".
				if (!StringUtil.isEmpty(exitNames) && !StringUtil.isEmpty(emptyNames) && !StringUtil.isEmpty(failNames)) {
					errMsg = exitNames + mActivity.getString(R.string.contact_import_exist) + "\n\n"
							+ emptyNames + mActivity.getString(R.string.contact_import_empty) + "\n\n"
							+ failNames + mActivity.getString(R.string.contact_import_fail);		
				} else if (!StringUtil.isEmpty(exitNames) && !StringUtil.isEmpty(emptyNames)) {
					errMsg = exitNames + mActivity.getString(R.string.contact_import_exist) + "\n\n"
							+ emptyNames + mActivity.getString(R.string.contact_import_empty);		
				} else if (!StringUtil.isEmpty(exitNames) && !StringUtil.isEmpty(failNames)) {
					errMsg = exitNames + mActivity.getString(R.string.contact_import_exist) + "\n\n"
							+ failNames + mActivity.getString(R.string.contact_import_fail);		
				}  else if(!StringUtil.isEmpty(emptyNames) && !StringUtil.isEmpty(failNames)){
					errMsg = emptyNames + mActivity.getString(R.string.contact_import_empty) + "\n\n"
							+ failNames + mActivity.getString(R.string.contact_import_fail);		
				} else if(!StringUtil.isEmpty(exitNames)){
					errMsg = exitNames + mActivity.getString(R.string.contact_import_exist);
				} else if(!StringUtil.isEmpty(emptyNames)){
					errMsg = emptyNames + mActivity.getString(R.string.contact_import_empty);
				} else if(!StringUtil.isEmpty(failNames)){
					errMsg = failNames + mActivity.getString(R.string.contact_import_fail);
				}
				// errMsg stays null when every failed name is an empty string, since "、" trimmed
				// to "" counts as empty; then no description is set.
				if (errMsg != null) {
					resp.setDesc(errMsg);
				}
			}
		} else {
			// Reached for a null or empty list.
			resp.setStatus("-1");
			if (mActivity == null) {
				mActivity = (Activity) mContext;
			}
			resp.setDesc(mActivity
					.getString(R.string.contact_import_select_user));
		}
		return resp;
	}

	/**
	 * Call before the task runs to supply the Activity; otherwise mContext is cast to one.
	 */
	public void setActivity(Activity activity) {
		mActivity = activity;
	}

}
