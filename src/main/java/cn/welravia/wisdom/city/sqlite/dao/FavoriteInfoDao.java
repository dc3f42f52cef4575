/*
 * Hands out the favourite table's ORMLite dao from one helper shared by all callers.
 */
package cn.welravia.wisdom.city.sqlite.dao;

import android.content.Context;

import cn.welravia.wisdom.city.sqlite.DBHelper;
import cn.welravia.wisdom.city.sqlite.model.FavoriteInfoModel;

import com.j256.ormlite.dao.RuntimeExceptionDao;

/**
 * 收藏应用dao
 */
public class FavoriteInfoDao {

	private static DBHelper sHelper;

	public static synchronized RuntimeExceptionDao<FavoriteInfoModel, Integer> newInstance(Context context) {
		if (sHelper == null) {
			// The long-lived helper holds the application context rather than an activity, and
			// synchronized keeps two simultaneous first calls from creating two helpers.
			sHelper = new DBHelper(context.getApplicationContext());
		}
		return sHelper.getRuntimeExceptionDao(FavoriteInfoModel.class);
	}
}
