/*
 * Business logic for the contact lists held by ContactMgr: importing one or all contacts locally
 * through ContactTools and ImportTask, opening an SMS to the selected contacts, and querying the
 * server contact list. Server queries go to CommonTask with the inherited icall, while bulk import
 * hands importCall to ImportTask, and importCall stays null until setImportCall supplies one such
 * as ImportCall. The two-argument constructor loads the productId and loginName that queryContact
 * sends; the one-argument constructor leaves them null. A type of 2 picks the collected contacts,
 * any other value the full list.
 */
package cn.welravia.contacts.bo;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.welravia.contacts.R;
import cn.welravia.contacts.common.Config;
import cn.welravia.contacts.datamgr.AccountMgr;
import cn.welravia.contacts.datamgr.ContactMgr;
import cn.welravia.contacts.entity.ContactEntity;
import cn.welravia.contacts.resp.ContactResp;
import cn.welravia.contacts.task.ImportTask;
import cn.welravia.contacts.tools.ConstantsTools;
import cn.welravia.contacts.tools.ContactTools;
import cn.welravia.contacts.tools.SystemCallTools;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地通讯录Bo
 */
public class ContactBo extends BaseBo {

	private HttpCallBack<BaseResp> importCall;

	private String productId;

	private String loginName;

	private Context mContext;

	public class ImportCall implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp u) {
			// Closes the LoadingDialog for mActivity, which importAllToLocal shows before starting
			// the task, then shows the server's description.
			LoadingDialog.getDialog(mActivity).dismiss();
			AlertBaseHelper.showMessage(mActivity, u.getDesc());
		}

		@Override
		public void onNetWorkError() {
			LoadingDialog.getDialog(mActivity).dismiss();
		}

		@Override
		public void progress(Object... params) {

		}

	}

	public ContactBo(Activity activity) {
		super(activity);
	}

	public ContactBo(Activity activity, HttpCallBack<BaseResp> call) {
		super(activity, call);
		mContext = activity.getApplicationContext();
		productId = ConstantsTools.getProductId(mContext);
		AccountMgr mgr = AccountMgr.getInstance();
		loginName = mgr.getLoginName(activity);
	}

	boolean successFlag = false;

	public boolean checkEmpty(String mobilePhone, String phone, String email) {

		// True only when all three fields are empty, so a contact with just an email still counts
		// as importable.
		return StringUtil.isEmpty(mobilePhone) && StringUtil.isEmpty(phone)
				&& StringUtil.isEmpty(email);
	}

	/**
	 * 全部导入
	 */
	public void importAllToLocal(int type) {

		try {
			List<ContactEntity> contacts = ContactMgr.getInstance().getContacts();
			if(2 == type){//收藏
				contacts = ContactMgr.getInstance().getCollectContacts();
			}
			// 导入非空
			if (contacts != null && contacts.size() > 0) {
			    LoadingDialog.getDialog(mActivity).setMessage(
	                    mActivity.getString(R.string.contact_import_ing)).show();
			    ImportTask task = new ImportTask(importCall, mActivity);
				task.setActivity(mActivity);
				task.execute(contacts);
			} 
		} catch (Exception e) {
			// Any failure while loading the list or starting the task is logged and not rethrown,
			// so the caller gets no signal.
			Log.e(e.getMessage(), e);
		}
	}

	/**
	 * 导入单个
	 * @param contact
	 * @return
	 */
	public boolean importToLocal(ContactEntity contact) {
		return importToLocal(contact, true);
	}

	/**
	 * 导入单个，通过 showToast屏蔽掉气泡提醒
	 * @param contact
	 * @return
	 */
	public boolean importToLocal(ContactEntity contact, boolean showToast) {
		// Returns true only when addContact reports success; a null contact, one with no mobile,
		// phone or email, a false result, or an exception all give false.
		if (contact != null) {
			// 导入非空
			String name = contact.getName();
			String mobilePhone = contact.getMobilePhone();
			String phone = contact.getPhone();
			String email = contact.getEmail();

			boolean result = false;
			try {
				if (checkEmpty(mobilePhone, phone, email)) {
					if(showToast){
						CommonUtils.showToast(mActivity, R.string.contact_import_empty, Toast.LENGTH_SHORT);
					}
				} else {
					result = ContactTools.addContact(mActivity, name, mobilePhone, phone, email);
					if (showToast) {
						if (result) {
							CommonUtils.showToast(mActivity, R.string.contact_import_success, Toast.LENGTH_SHORT);
						} else {
							// A false result from addContact is reported with the
							// contact_import_exist message.
							CommonUtils.showToast(mActivity, R.string.contact_import_exist, Toast.LENGTH_SHORT);
						}
					}
				}
				return result;
			} catch (Exception e) {
				if (showToast) {
					CommonUtils.showToast(
							mActivity,
							contact.getName()
									+ mActivity
											.getString(R.string.contact_import_fail), Toast.LENGTH_SHORT);
				}
			}

		}
		return false;
	}

	/**
	 * 检查是否选中
	 * @return
	 */
	public boolean isChoceOne() {
		// Checks only the full list from getContacts, not the collected list.
		List<ContactEntity> contacts = ContactMgr.getInstance().getContacts();
		if(contacts != null && contacts.size() > 0){
			for(ContactEntity cb:contacts){
				if(cb.isSelected){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 查询联系人信息
	 * 
	 * @param query
	 */
	public void queryContact(String query, String departmentId) {
		CommonTask task = CommonTask.newInstance(icall, ContactResp.class);
		Map<String, String> p = new HashMap<String, String>();
		if (!StringUtil.isEmpty(query)) {
			// searchParams is sent only for a non-empty query, while departmentId is put even when
			// it is null.
			p.put("searchParams", query);
		}
		p.put("productId", productId);
		p.put("loginName", loginName);
		p.put("departmentId", departmentId);
		task.setParams(p, Config.URL_CONTACT_LIST);
		task.execute();

	}

	public void setImportCall(HttpCallBack<BaseResp> importCall) {
		this.importCall = importCall;
	}

	/**
	 * 切换到发信息
	 */
	public void switchToSendSMS(int type) {

		List<ContactEntity> contacts = ContactMgr.getInstance().getContacts();
		if(2 == type){//收藏
			contacts = ContactMgr.getInstance().getCollectContacts();
		}
		// Selected contacts without a mobile number are gathered by name, each followed by the
		// enumeration comma, and the rest by mobile number, each followed by a comma.
		StringBuilder noPhoneSb = new StringBuilder();
		StringBuilder phoneSb = new StringBuilder();
		// 选择非空
		if (contacts != null && contacts.size() > 0) {
			for (ContactEntity cb : contacts) {
				if (!cb.isSelected) {
					continue;
				} else {
					// 检查是否有手机号码
					String mobilePhone = cb.getMobilePhone();
					if (StringUtil.isEmpty(mobilePhone)) {
						noPhoneSb.append(cb.getName()).append("、");
					} else {
						phoneSb.append(mobilePhone).append(",");
					}
				}
			}
			String noPhones = "";

			if (noPhoneSb.length() >= 1) {
				// Each entry ends with a one-character separator, so dropping the last character
				// leaves a joined list: selecting A (111), B (no mobile) and C (222) gives phones
				// 111,222 and noPhones B.
				noPhones = noPhoneSb.toString().substring(0,
						noPhoneSb.length() - 1);
			}

			if (phoneSb.length() >= 1) {
				String phones = phoneSb.toString().substring(0,
						phoneSb.length() - 1);

				// The SMS screen opens only when at least one selected contact has a mobile
				// number.
				SystemCallTools.sendSMS(mActivity, phones);
			}

			if (!StringUtil.isEmpty(noPhones)) {
				// A duration of 0 equals Toast.LENGTH_SHORT.
				CommonUtils.showToast(mActivity, noPhones
						+ mActivity.getString(R.string.contact_bottom_no_phones),
						0);
			}

		} 
	}

}
