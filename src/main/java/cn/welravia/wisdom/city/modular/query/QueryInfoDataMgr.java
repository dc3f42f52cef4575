/*
 * Holds one query-info string per city and menu in a map shared across the app through a single
 * eagerly created instance.
 */
package cn.welravia.wisdom.city.modular.query;

import cn.welravia.wisdom.base.DataManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询信息管理：用户为城市的查询菜单保存的查询信息，查询模块保存之前为空
 */
public class QueryInfoDataMgr extends DataManager {
	private static QueryInfoDataMgr mInstance = new QueryInfoDataMgr();

	private final Map<String, String> mQueryInfos = new HashMap<String, String>();

	public static QueryInfoDataMgr getInstance() {
		return mInstance;
	}

	private QueryInfoDataMgr() {
	}

	/**
	 * Null when the menu has no query info in this city.
	 */
	public synchronized String getQueryInfo(String cityCode, String menuId) {
		// Keys join the city code and menu id with an underscore, e.g. city "3502" and menu "12"
		// give "3502_12".
		return mQueryInfos.get(cityCode + "_" + menuId);
	}
}
