package cn.welravia.wisdom.city.entity;

import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用应用: the user's apps of a city (the home page shows the first five), the characteristic
 * channel and the "my apps" entry.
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
