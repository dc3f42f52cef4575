/*
 * Helper bound to an Activity for account binding. It stores a per-phone bind flag in shared
 * preferences and asks the server for the current binding info.
 */
package cn.welravia.wisdom.city.personcenter.bo;

import android.app.Activity;

import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.XmuAccount;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定工具类
 */
public class BindBo extends BaseBo {
	/**
	 * Kept here because both methods need the Activity for string resources and preferences.
	 */
	private Activity mActivity;

	public BindBo(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	public BindBo(Activity activity, HttpCallBack<BaseResp> iCallBack) {
		super(activity, iCallBack);
		mActivity = activity;
	}

	public void setBindFlag(boolean flag) {
		String phone = AccountMgr.getInstance().getMobile(mActivity);
		// The key is "k_bind_account" followed by the mobile number, so each phone number has its
		// own flag.
		SharedPreferencesUtil.setBoolean(mActivity, "k_bind_account" + phone,
				Boolean.valueOf(flag));
	}

	/**
	 * 刷新绑定情况
	 */
	public void showBindView() {
		String productId = mActivity.getString(R.string.version_name_update);
		String phone = AccountMgr.getInstance().getMobile(mActivity);
		// The reply is parsed as XmuAccount and passed to icall, the callback inherited from
		// BaseBo.
		CommonTask task = CommonTask.newInstance(icall, XmuAccount.class);
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", productId);
		params.put("mobilePhone", phone);
		task.setParams(params, Config.UrlConfig.URL_GET_BIND_INFO);
		task.execute();
	}
}
