/*
 * Maps one server menu entry to a t_menu row, stored together with the city code and menu version
 * it came with. AppMgrUtils reads the entry's type, package, main class, url and name to open it,
 * and the app grid shows its name and v6Icon.
 */
package cn.welravia.wisdom.city.sqlite.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 菜单：服务器返回的城市菜单，带城市代码和菜单版本保存
 */
@DatabaseTable(tableName = "t_menu")
public class MenuItem {

	/**
	 * ORMLite generates this on insert, so it is 0 until saved and is separate from the server's
	 * menuId.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * Indexed, like fatherId, so lookups by city or by parent need not scan the whole table.
	 */
	@DatabaseField(index = true)
	private String cityCode;

	@DatabaseField
	private String menuVer;

	@DatabaseField
	private String menuId;

	/** The parent menu's id, "0" for a first-level menu. */
	@DatabaseField(index = true)
	private String fatherId;

	@DatabaseField
	private String menuName;

	/** MenuType.NATIVE_APP or a web page. */
	@DatabaseField
	private String menuType;

	/**
	 * Together with main, names the component AppMgrUtils.startApp starts; if either is empty,
	 * startApp throws ApkRunException.
	 */
	@DatabaseField
	private String package_;

	/** The activity class of a native app. */
	@DatabaseField
	private String main;

	@DatabaseField
	private String appUrl;

	/** The page of a web menu. */
	@DatabaseField
	private String url;

	@DatabaseField
	private String v6Icon;

	/** 热门推荐 */
	@DatabaseField
	private boolean hot;

	/** Shown as a widget on the home page. */
	@DatabaseField
	private boolean widget;

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getMenuVer() {
		return menuVer;
	}

	public void setMenuVer(String menuVer) {
		this.menuVer = menuVer;
	}

	public String getMenuId() {
		return menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuType() {
		return menuType;
	}

	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}

	public String getPackage_() {
		return package_;
	}

	public void setPackage_(String package_) {
		this.package_ = package_;
	}

	public String getMain() {
		return main;
	}

	public void setMain(String main) {
		this.main = main;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getV6Icon() {
		return v6Icon;
	}
}
