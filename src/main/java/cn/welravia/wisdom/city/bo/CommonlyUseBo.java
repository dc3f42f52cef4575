/*
 * Fetches a city's commonly used apps by posting city_code to URL_COMMONLY_USE and parsing the
 * reply into Common. A wrapping callback stores a successful result in CommonlyUseMgr before the
 * caller hears of it.
 */
package cn.welravia.wisdom.city.bo;

import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.CommonlyUseMgr;
import cn.welravia.wisdom.city.entity.Common;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 常用应用Bo
 */
public class CommonlyUseBo {
	public static final String URL_COMMONLY_USE = Config.UrlConfig.ICITY_BASE_URL + "commonuse/query";

	/**
	 * 获取城市的常用应用，先交给CommonlyUseMgr保存再回调
	 */
	public void request(String cityCode, HttpCallBack<BaseResp> callBack) {
		CommonTask task = CommonTask.newInstance(new CommonlyUseCallBack(cityCode, callBack), Common.class);
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_code", cityCode);
		task.setParams(params, URL_COMMONLY_USE);
		task.execute();
	}

	class CommonlyUseCallBack implements HttpCallBack<BaseResp> {
		private String mCityCode;
		private HttpCallBack<BaseResp> mCallBack;

		CommonlyUseCallBack(String cityCode, HttpCallBack<BaseResp> callBack) {
			mCityCode = cityCode;
			mCallBack = callBack;
		}

		@Override
		public void call(BaseResp resp) {
			// Only a successful reply is stored; the caller's callback gets every reply, so it
			// must not be null.
			if (resp.isSuccess()) {
				CommonlyUseMgr.getInstance().refreshCommUse(mCityCode, (Common) resp.getObj());
			}
			mCallBack.call(resp);
		}

		@Override
		public void onNetWorkError() {
			// Network errors pass straight through, and nothing is stored.
			mCallBack.onNetWorkError();
		}

		@Override
		public void progress(Object... values) {
		}
	}
}
