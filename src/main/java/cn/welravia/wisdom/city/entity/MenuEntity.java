package cn.welravia.wisdom.city.entity;

import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import java.util.List;

/**
 * The server's menu reply: the city's menu version and its menus, no menus when the version
 * asked with is still current.
 */
public class MenuEntity {
	private String menuVer;
	private List<MenuItem> menus;

	public String getMenuVer() {
		return menuVer;
	}

	public List<MenuItem> getMenus() {
		return menus;
	}
}
