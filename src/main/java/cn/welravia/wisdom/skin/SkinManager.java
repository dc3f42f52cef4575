/*
 * Keeps one app-wide list of skin observers in a static DataSetObservable.
 */
package cn.welravia.wisdom.skin;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * 换肤管理
 */
public class SkinManager {
	private static final DataSetObservable OBSERVABLE = new DataSetObservable();

	public static void registerObserver(DataSetObserver observer) {
		// The observable throws IllegalStateException when the observer is already registered, and
		// unregistering throws when it is not registered.
		OBSERVABLE.registerObserver(observer);
	}

	public static void unregisterDataSetObserver(DataSetObserver observer) {
		OBSERVABLE.unregisterObserver(observer);
	}
}
