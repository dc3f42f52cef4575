/*
 * Sends the result request: each startRequest call builds a new CommonTask, given WapEntity as the
 * response type and the callback passed in the constructor.
 */
package cn.welravia.wisdom.city.setting.wap;

import android.app.Activity;

import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

public class WapBo extends BaseBo {
	public WapBo(Activity act, HttpCallBack<BaseResp> icall) {
		super(act, icall);
	}

	public void startRequest() {
		CommonTask task = CommonTask.newInstance(icall, WapEntity.class);
		String url = "http://203.0.113.28:12100/AiXiada/getResultJson.jhtml";
		task.setParams(null, url);
		task.execute();
	}

}
