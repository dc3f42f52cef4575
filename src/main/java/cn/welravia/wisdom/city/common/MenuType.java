package cn.welravia.wisdom.city.common;

/**
 * 菜单类型：本地应用按activity类名启动，其他菜单在浏览器中打开
 */
public class MenuType {
	/** 本地应用 */
	public static final String NATIVE_APP = "1";
}
