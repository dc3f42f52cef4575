/*
 * Sends the widget platform's two POST requests for a menu through CommonTask: a query for its
 * widgets and a click report. Both carry the same three parameters and report to the one callback
 * given at construction, so the caller must tell the replies apart itself.
 */
package cn.welravia.wisdom.city.home.widget.bo;

import android.content.Context;

import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.widget.entity.CommonWidgetEntity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页组件Bo：向组件平台查询菜单的组件并上报点击
 */
public class CommonWidgetBo {
	public static final String URL_WIDGET_QUERY = Config.UrlConfig.ICITY_BASE_URL + "widget/query";
	public static final String URL_WIDGET_REPORT = Config.UrlConfig.ICITY_BASE_URL + "widget/report";

	private final HttpCallBack<BaseResp> mCallBack;
	private final Context mContext;

	public CommonWidgetBo(HttpCallBack<BaseResp> callBack, Context context) {
		mCallBack = callBack;
		mContext = context;
	}

	/**
	 * The reply is a CommonWidgetEntity.
	 */
	public void queryWidget(String menuId, String widgetType) {
		post(URL_WIDGET_QUERY, menuId, widgetType, CommonWidgetEntity.class);
	}

	public void reportWidget(String menuId, String widgetType) {
		post(URL_WIDGET_REPORT, menuId, widgetType, null);
	}

	private void post(String url, String menuId, String widgetType, Class<?> cls) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("menu_id", menuId);
		params.put("widget_type", widgetType);
		// The city code is read from MenuMgr at each request, so a city switched between calls is
		// sent with the next one.
		params.put("city_code", MenuMgr.getInstance().getCityCode(mContext));
		// A new task is made for each call, and its params and address are set before execute
		// starts it.
		CommonTask task = CommonTask.newInstance(mCallBack, cls);
		task.setParams(params, url);
		task.execute();
	}
}
