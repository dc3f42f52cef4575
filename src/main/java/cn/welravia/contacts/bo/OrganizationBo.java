/*
 * Requests the organization structure from Config.URL_ORGANIZATION, sending the productId read at
 * construction and, when non-empty, a departmentId; the request goes to CommonTask with the
 * inherited icall and OrganizationResp as the response class.
 */
package cn.welravia.contacts.bo;

import android.app.Activity;
import android.content.Context;

import cn.welravia.contacts.common.Config;
import cn.welravia.contacts.resp.OrganizationResp;
import cn.welravia.contacts.tools.ConstantsTools;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 通迅录组织结构Bo.
 */
public class OrganizationBo extends BaseBo {

	private String productId;
	
	private Context mContext;
	
	public OrganizationBo(Activity activity, HttpCallBack<BaseResp> call) {
		super(activity, call);
		mContext = activity.getApplicationContext();
		productId = ConstantsTools.getProductId(mContext);
	}
	
	/**
	 * 查询组织结构
	 * @param departmentId
	 */
	public void queryOrganization(String departmentId) {
        CommonTask task = CommonTask.newInstance(icall,
        		OrganizationResp.class);
        Map<String, String> p = new HashMap<>();
        // An empty or null departmentId is left out of the request entirely rather than sent
        // blank.
        if (!StringUtil.isEmpty(departmentId)) {
            p.put("departmentId", departmentId);
        }
        p.put("productId", productId);
        task.setParams(p, Config.URL_ORGANIZATION);
        task.execute();

    }

}
