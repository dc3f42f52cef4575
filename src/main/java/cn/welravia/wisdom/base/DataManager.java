package cn.welravia.wisdom.base;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Base of the data managers: observers registered here hear of every change.
 */
public class DataManager {
	private final DataSetObservable mObservable = new DataSetObservable();

	public void registerDataSetObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}

	public void notifyDataSetChanged() {
		mObservable.notifyChanged();
	}
}
