package cn.welravia.wisdom.city.common;

/**
 * 菜单类型: the menuType of a MenuItem. A native app is started by its activity's class name; any
 * other menu is a web page opened in the browser.
 */
public class MenuType {
	/** 本地应用 */
	public static final String NATIVE_APP = "1";
}
