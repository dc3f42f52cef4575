package cn.welravia.wisdom.city.sqlite.dao;

import android.content.Context;

import cn.welravia.wisdom.city.sqlite.DBHelper;
import cn.welravia.wisdom.city.sqlite.model.FavoriteInfoModel;

import com.j256.ormlite.dao.RuntimeExceptionDao;

/**
 * 收藏应用dao
 */
public class FavoriteInfoDao {

	public static RuntimeExceptionDao<FavoriteInfoModel, Integer> newInstance(Context context) {
		return new DBHelper(context).getRuntimeExceptionDao(FavoriteInfoModel.class);
	}
}
