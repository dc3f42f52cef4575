/*
 * Reads and updates the signed-in user's personal information: both requests carry the productId
 * loaded in the constructor and go to CommonTask with the inherited icall.
 */
package cn.welravia.contacts.bo;

import android.app.Activity;
import android.content.Context;

import cn.welravia.contacts.common.Config;
import cn.welravia.contacts.custom.entity.UserInfo;
import cn.welravia.contacts.datamgr.AccountMgr;
import cn.welravia.contacts.tools.ConstantsTools;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息处理Bo.
 */
public class PersonalInfoBo extends BaseBo {

	private String productId;
	
	private Context mContext;
	private String loginName;
	
	public PersonalInfoBo(Activity activity, HttpCallBack<BaseResp> call) {
		super(activity, call);
		mContext = activity.getApplicationContext();
		productId = ConstantsTools.getProductId(mContext);
		AccountMgr mgr = AccountMgr.getInstance();
	    loginName = mgr.getLoginName(activity);
	}

	public void queryInfo() {
        CommonTask task = CommonTask.newInstance(icall,
        		UserInfo.class);
        Map<String, String> p = new HashMap<>();
        p.put("productId", productId);
        // loginName is read from AccountMgr once at construction, so this instance keeps sending
        // that value.
        p.put("loginName", loginName);
        task.setParams(p, Config.URL_PERSONAL_INFO_LIST);
        task.execute();

    }
	
	public void updateInfo(Map<String, String> params) {
		// No response class is given, and the caller's map is changed in place by adding
		// productId; every other field, including the login name, must already be in it.
		CommonTask task = CommonTask.newInstance(icall, null);
		params.put("productId", productId);
		task.setParams(params, Config.URL_PERSONAL_INFO_UPDATE);
		task.execute();
	}
}
