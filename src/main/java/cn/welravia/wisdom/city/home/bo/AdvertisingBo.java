/*
 * Builds and sends the request for advertisement images. It reads the device IMSI, the city code
 * from MenuMgr, the OS type and a province prefix taken from the city code, then hands them to a
 * CommonTask. The task posts them to the advertisement URL and delivers the parsed
 * AdvertisingEntity to the caller's callback.
 */
package cn.welravia.wisdom.city.home.bo;

import android.content.Context;

import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.entity.AdvertisingEntity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class AdvertisingBo {

	/**
	 * 获取广告图
	 * @param context
	 * @param callback
	 */
	public void getAdvertising(Context context, HttpCallBack<BaseResp> callback) {
		CommonTask commonTask = CommonTask.newInstance(callback, AdvertisingEntity.class);
		String mImsi = AppHelper.getMobileIMSI(context);
		String mCityCode = MenuMgr.getInstance().getCityCode(context);
		String mProvince = "";
		// Province is the first two characters of the city code, e.g. "110100" gives "11"; an
		// empty or one-character code falls back to the fixed "35".
		if (StringUtil.isEmpty(mCityCode) || mCityCode.length() < 2) {
			mProvince = "35";
		} else {
			mProvince = mCityCode.substring(0, 2);
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("imsi", mImsi);
		params.put("city_code", mCityCode);
		params.put("os_type", AppHelper.getOSType());
		params.put("province", mProvince);
		commonTask.setParams(params, Config.UrlConfig.URL_ADVERTISEMENT);
		commonTask.execute();
	}
}
