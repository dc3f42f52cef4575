/*
 * Base for the app's fragments: onCreate caches the host activity and its Application as mActivity
 * and mContext, and onCreateView builds each view by calling the subclass's setOnCreateView and
 * then initData, while delayTask posts work on a Handler made on first use.
 */
package cn.welravia.contacts.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

	protected Context mContext;
	
	protected Activity mActivity;
	
	protected Handler mHandler;
	
	protected void delayTask(Runnable r, long time) {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Posting at uptimeMillis plus time runs r after about time milliseconds: time 500 at
        // uptime 10000 schedules it for 10500; the Handler is tied to the thread of the first
        // delayTask call.
        mHandler.postAtTime(r, SystemClock.uptimeMillis() + time);
    }
	
	protected abstract View setOnCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);
	
	protected abstract void initData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		mContext = getActivity().getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    View view = setOnCreateView(inflater, container, savedInstanceState);
	    // initData runs after setOnCreateView has built the view but before onCreateView returns
	    // it to the framework.
	    initData();
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
