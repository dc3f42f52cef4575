/*
 * Keeps the signed-in user's profile and login name in one shared instance for the whole process.
 * The two refresh methods take the shared lock and ignore null or empty input, so an earlier value
 * stays in place. Only refresh(UserInfo) calls the inherited notifyDataSetChanged. The readers
 * take no lock. Department getters return "" until a profile is stored.
 */
package cn.welravia.contacts.datamgr;

import android.content.Context;

import cn.welravia.contacts.custom.entity.UserInfo;
import cn.welravia.wisdom.base.DataManager;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

public class AccountMgr extends DataManager {

    private static AccountMgr mInstance = new AccountMgr();

    final static Object sInstanceSync = new Object();

    private UserInfo userInfo;

    private String loginName;

    public static AccountMgr getInstance() {
        synchronized (sInstanceSync) {
            if (mInstance == null) {
                mInstance = new AccountMgr();
            }
        }
        return mInstance;
    }

    private AccountMgr() {
        super();
    }

    public String getDepartmentId() {
        return this.userInfo != null ? this.userInfo.departmentId : "";
    }

    public String getDepartmentName() {
        return this.userInfo != null ? this.userInfo.departmentName : "";
    }

    /**
     * The saved preference is read on every call while no name is held in memory. The value read
     * is not stored back, so later calls read it again.
     */
    public String getLoginName(Context ctx) {
        return StringUtil.isEmpty(loginName) ? SharedPreferencesUtil.getValue(ctx,
                "k_icity_login_name") : loginName;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public void refresh(UserInfo userInfo) {
        synchronized (sInstanceSync) {
            // A null profile is skipped, so the old profile stays and notifyDataSetChanged is not
            // called.
            if (userInfo != null) {
                this.userInfo = userInfo;
                notifyDataSetChanged();
            }
        }
    }

    public void refreshLoginName(String loginName) {
        synchronized (sInstanceSync) {
            // An empty name leaves the old one in place. No change notification is sent here.
            if (!StringUtil.isEmpty(loginName)) {
                this.loginName = loginName;
            }
        }
    }

}
