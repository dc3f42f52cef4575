package cn.welravia.wisdom.city.modular.query;

import cn.welravia.wisdom.base.DataManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询信息管理: the query info the user keeps for a query menu of a city (the menus show a mark
 * for it); none is kept until a query module saves one.
 */
public class QueryInfoDataMgr extends DataManager {
	private static final QueryInfoDataMgr INSTANCE = new QueryInfoDataMgr();

	private final Map<String, String> mQueryInfos = new HashMap<String, String>();

	public static QueryInfoDataMgr getInstance() {
		return INSTANCE;
	}

	private QueryInfoDataMgr() {
	}

	/**
	 * Null when the menu has no query info in this city.
	 */
	public synchronized String getQueryInfo(String cityCode, String menuId) {
		return mQueryInfos.get(cityCode + "_" + menuId);
	}
}
