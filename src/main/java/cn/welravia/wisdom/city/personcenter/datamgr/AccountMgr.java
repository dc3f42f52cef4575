package cn.welravia.wisdom.city.personcenter.datamgr;

import android.content.Context;

import cn.welravia.wisdom.base.DataManager;
import cn.welravia.wisdom.city.personcenter.entity.XmuAccount;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

/**
 * The signed-in user: the mobile of the last login (kept in the settings) and the enterprise
 * account bound to it (kept for this run).
 */
public class AccountMgr extends DataManager {
	private static final String KEY_MOBILE = "k_login_mobile";
	private static AccountMgr mInstance = new AccountMgr();

	private XmuAccount mXmuAccount;

	public static AccountMgr getInstance() {
		return mInstance;
	}

	private AccountMgr() {
	}

	/**
	 * Null until a login succeeded.
	 */
	public String getMobile(Context context) {
		return SharedPreferencesUtil.getValue(context, KEY_MOBILE);
	}

	public void setMobile(Context context, String mobile) {
		SharedPreferencesUtil.setValue(context, KEY_MOBILE, mobile);
		notifyDataSetChanged();
	}

	public void refreshXmuAccount(XmuAccount account) {
		mXmuAccount = account;
		notifyDataSetChanged();
	}

	/**
	 * The bound account's login name, null when none is bound.
	 */
	public String getLoginName() {
		return mXmuAccount == null ? null : mXmuAccount.getLoginName();
	}
}
