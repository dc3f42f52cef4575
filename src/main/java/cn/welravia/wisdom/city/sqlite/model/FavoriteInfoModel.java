/*
 * Maps one favourite app of a city to a row of t_favorite_info, storing the item id, city code and
 * app info as text columns.
 */
package cn.welravia.wisdom.city.sqlite.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 收藏的应用：用户在一个城市收藏的应用
 */
@DatabaseTable(tableName = "t_favorite_info")
public class FavoriteInfoModel {

	/**
	 * ORMLite assigns the id on insert; it stays 0 on an object not yet saved, and the class has
	 * no setter for it.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	/** Queried by name in OrmliteSampleNoBaseActivity. */
	@DatabaseField(columnName = "item_id")
	private String itemId;

	@DatabaseField(columnName = "citycode")
	private String citycode;

	@DatabaseField(columnName = "app_info")
	private String appInfo;

	public int getId() {
		return id;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}
}
