package cn.welravia.wisdom.city.datamgr;

import android.app.Activity;
import android.content.Context;

import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.base.DataManager;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.entity.Common;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 常用应用管理: the commonly-used apps of each city, as last loaded from the server.
 */
public class CommonlyUseMgr extends DataManager {
	public static final String URL_COMMONLY_USE = Config.UrlConfig.ICITY_BASE_URL + "commonuse/query";

	private static final CommonlyUseMgr INSTANCE = new CommonlyUseMgr();

	private final Map<String, Common> mCommons = new HashMap<String, Common>();

	public static CommonlyUseMgr getInstance() {
		return INSTANCE;
	}

	private CommonlyUseMgr() {
	}

	/**
	 * The city's apps; an empty Common until they were loaded.
	 */
	public synchronized Common getCommUse(Activity activity, String cityCode) {
		Common common = mCommons.get(cityCode);
		return common == null ? new Common() : common;
	}

	/**
	 * Loads the city's apps from the server and keeps them before the callback hears of it.
	 */
	public void request(Context context, final String cityCode, final HttpCallBack<BaseResp> callBack) {
		CommonTask task = CommonTask.newInstance(new HttpCallBack<BaseResp>() {
			@Override
			public void call(BaseResp resp) {
				if (resp.isSuccess()) {
					synchronized (CommonlyUseMgr.this) {
						mCommons.put(cityCode, (Common) resp.getObj());
					}
					notifyDataSetChanged();
				}
				callBack.call(resp);
			}

			@Override
			public void onNetWorkError() {
				callBack.onNetWorkError();
			}

			@Override
			public void progress(Object... values) {
			}
		}, Common.class);
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_code", cityCode);
		task.setParams(params, URL_COMMONLY_USE);
		task.execute();
	}
}
