/*
 * Process-wide cache of each city's commonly used apps, keyed by city code. refreshCommUse stores
 * a city's apps and notifies observers, and getCommUse reads them.
 */
package cn.welravia.wisdom.city.datamgr;

import android.app.Activity;

import cn.welravia.wisdom.base.DataManager;
import cn.welravia.wisdom.city.entity.Common;

import java.util.HashMap;
import java.util.Map;

/**
 * 常用应用管理
 */
public class CommonlyUseMgr extends DataManager {
	private static CommonlyUseMgr mInstance = new CommonlyUseMgr();

	private final Map<String, Common> mCommons = new HashMap<String, Common>();

	public static CommonlyUseMgr getInstance() {
		return mInstance;
	}

	private CommonlyUseMgr() {
	}

	/**
	 * The city's apps; an empty Common until they were loaded.
	 */
	public synchronized Common getCommUse(Activity activity, String cityCode) {
		Common common = mCommons.get(cityCode);
		// The empty Common is not stored, so each call before loading gets a fresh one.
		return common == null ? new Common() : common;
	}

	public void refreshCommUse(String cityCode, Common common) {
		synchronized (this) {
			mCommons.put(cityCode, common);
		}
		// Observers are notified outside the lock.
		notifyDataSetChanged();
	}
}
