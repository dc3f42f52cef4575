/*
 * Holds a city's commonly used apps plus two single entries. The list starts empty, so a new
 * Common, as CommonlyUseMgr returns before loading, gives an empty list.
 */
package cn.welravia.wisdom.city.entity;

import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用应用：城市的常用应用（首页显示前五个）、特色频道和我的应用入口
 */
public class Common {
	private List<MenuItem> commonApp = new ArrayList<MenuItem>();
	private MenuItem characteristicChannel;
	private MenuItem myApp;

	public List<MenuItem> getCommonApp() {
		return commonApp;
	}

	public MenuItem getCharacteristicChannel() {
		return characteristicChannel;
	}

	public MenuItem getMyApp() {
		return myApp;
	}
}
