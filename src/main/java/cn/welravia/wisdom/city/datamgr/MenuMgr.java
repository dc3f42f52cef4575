package cn.welravia.wisdom.city.datamgr;

import android.content.Context;

import cn.welravia.wisdom.base.DataManager;
import cn.welravia.wisdom.city.entity.MenuEntity;
import cn.welravia.wisdom.city.sqlite.DBHelper;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.tools.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 菜单管理：当前城市的菜单连同菜单版本保存在城市数据库中
 */
public class MenuMgr extends DataManager {
	/** The city the app serves (厦门). */
	private static final String DEFAULT_CITY_CODE = "350200";
	private static final String FIRST_FATHER_ID = "0";
	private static MenuMgr mInstance = new MenuMgr();

	private DBHelper mHelper;
	private Context mHelperContext;

	public static MenuMgr getInstance() {
		return mInstance;
	}

	private MenuMgr() {
	}

	public String getCityCode(Context context) {
		return DEFAULT_CITY_CODE;
	}

	/**
	 * The version of the city's stored menus, "0" when none are stored.
	 */
	public String getMenuVer(Context context, String cityCode) {
		List<MenuItem> menus = query(context, cityCode, null, null);
		return menus.isEmpty() ? "0" : menus.get(0).getMenuVer();
	}

	public List<MenuItem> getFirstMenu(Context context) {
		return query(context, getCityCode(context), "fatherId", FIRST_FATHER_ID);
	}

	public List<MenuItem> getThirdMenu(Context context, String fatherId) {
		return query(context, getCityCode(context), "fatherId", fatherId);
	}

	public List<MenuItem> getHotRecommend(Context context) {
		return query(context, getCityCode(context), "hot", Boolean.TRUE);
	}

	/**
	 * The menu shown as a widget on the home page, null when there is none.
	 */
	public MenuItem getWidgetMenu(Context context) {
		List<MenuItem> menus = query(context, getCityCode(context), "widget", Boolean.TRUE);
		return menus.isEmpty() ? null : menus.get(0);
	}

	/**
	 * Replaces the city's menus with the first-level and lower menus of the two replies. A reply
	 * without menus means the stored version is current, so the stored menus stay.
	 */
	public void saveMenus(Context context, String cityCode, MenuEntity first, MenuEntity lower) {
		if (first == null || first.getMenus() == null) {
			return;
		}
		List<MenuItem> menus = new ArrayList<MenuItem>(first.getMenus());
		if (lower != null && lower.getMenus() != null) {
			menus.addAll(lower.getMenus());
		}
		RuntimeExceptionDao<MenuItem, Integer> dao = dao(context);
		try {
			DeleteBuilder<MenuItem, Integer> delete = dao.deleteBuilder();
			delete.where().eq("cityCode", new SelectArg(cityCode));
			delete.delete();
		} catch (SQLException e) {
			Log.e(e.getMessage(), e);
			return;
		}
		for (MenuItem menu : menus) {
			menu.setCityCode(cityCode);
			menu.setMenuVer(first.getMenuVer());
			dao.create(menu);
		}
		notifyDataSetChanged();
	}

	/**
	 * The city's menus in the server's order, only those whose column holds value when a column
	 * is given.
	 */
	private List<MenuItem> query(Context context, String cityCode, String column, Object value) {
		try {
			QueryBuilder<MenuItem, Integer> builder = dao(context).queryBuilder();
			Where<MenuItem, Integer> where = builder.where().eq("cityCode", new SelectArg(cityCode));
			if (column != null) {
				where.and().eq(column, new SelectArg(value));
			}
			return builder.orderBy("id", true).query();
		} catch (SQLException e) {
			Log.e(e.getMessage(), e);
			return new ArrayList<MenuItem>();
		}
	}

	/**
	 * One helper per application context.
	 */
	private synchronized RuntimeExceptionDao<MenuItem, Integer> dao(Context context) {
		Context app = context.getApplicationContext();
		if (mHelper == null || mHelperContext != app) {
			mHelper = new DBHelper(app);
			mHelperContext = app;
		}
		return mHelper.getRuntimeExceptionDao(MenuItem.class);
	}
}
