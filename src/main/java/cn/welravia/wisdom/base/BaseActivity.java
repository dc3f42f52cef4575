/*
 * Gives activities a shared lifecycle. onCreate hides the title bar, tunes the VM heap, inflates
 * the subclass layout and calls initComponents and then initData. It then registers an exit
 * receiver, a skin observer and a global exception handler, and onDestroy removes the receiver and
 * the observer. An app-wide exit is a local broadcast that each live instance answers by
 * finishing. A skin change only sets a flag, and onSkin then runs on the next onResume.
 */
package cn.welravia.wisdom.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Window;

import cn.welravia.wisdom.skin.SkinManager;
import cn.welravia.wisdom.tools.GlobalExceptionHanlder;

import com.mobclick.android.MobclickAgent;

import dalvik.system.VMRuntime;

/**
 * Activity基类
 */
public abstract class BaseActivity extends Activity {

	public static final String ACTION_EXIT_APP = "action_exit_app";

	private static final int CWJ_HEAP_SIZE = 16 * 1024 * 1024;
	private static final float TARGET_HEAP_UTILIZATION = 0.8f;

	protected Activity mActivity;
	protected Context mContext;

	// 退出广播
	private BroadcastReceiver exitBroadcastReceiver;

	private DataSetObserver mSkinObserver;

	/**
	 * Starts true so the first onResume always calls onSkin. Subclasses that override onSkin
	 * should call super to clear the flag, or onSkin will run on every resume.
	 */
	private boolean mSkinChange = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature must come before setContentView, or Android throws when the feature
		// is requested.
		initRuntime();

		// 填充Content布局
		setContentView(getMainContentViewId());

		// Set before initComponents and initData so subclasses can use it there; the registrations
		// below also need it.
		mContext = getApplicationContext();
		mActivity = this;

		// 不想在每行调用findViewById,就做个初始化操作
		initComponents();
		// 给不同view做数据适配
		initData();
		// 注册退出广播
		registerExitReceiver();
		registerSkinObserver();
		// 注册异常处理类
		registerException();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unRegisterExitReceiver();
		unregisterSkinObserver(mSkinObserver);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mSkinChange) {
			onSkin();
		}
		MobclickAgent.onResume(mContext);
	}

	/**
	 * 初始化虚拟机堆内存
	 */
	private void initRuntime() {
		VMRuntime.getRuntime().setMinimumHeapSize(CWJ_HEAP_SIZE);
		VMRuntime.getRuntime().setTargetHeapUtilization(
				TARGET_HEAP_UTILIZATION);
	}

	/**
	 * 注册异常处理类
	 */
	private void registerException() {
		GlobalExceptionHanlder.getInstance().register(mContext);
	}

	/**
	 * Every activity with a live receiver from registerExitReceiver finishes, including this one.
	 */
	public void exitApp() {
		Intent intent = new Intent(ACTION_EXIT_APP);
		// 退出广播接收者通过LocalBroadcastManager注册
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	private class ExitBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();// 关闭Activity
		}

	}

	protected void onSkin() {
		mSkinChange = false;
	}

	protected void registerExitReceiver() {
		exitBroadcastReceiver = new ExitBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_EXIT_APP);
		LocalBroadcastManager.getInstance(mContext).registerReceiver(
				exitBroadcastReceiver, intentFilter);
	}

	protected void registerSkinObserver() {
		// Removes any earlier observer first, so repeated calls never leave two observers
		// registered.
		if (mSkinObserver != null) {
			unregisterSkinObserver(mSkinObserver);
			mSkinObserver = null;
		}
		mSkinObserver = new SkinChangeObserver();
		SkinManager.registerObserver(mSkinObserver);
	}

	protected void unRegisterExitReceiver() {
		// The null check and the reset make a second call do nothing.
		if (exitBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
					exitBroadcastReceiver);
			exitBroadcastReceiver = null;
		}
	}

	protected void unregisterSkinObserver(DataSetObserver observer) {
		SkinManager.unregisterDataSetObserver(observer);
	}

	class SkinChangeObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			// This may fire while the activity is paused, so it only marks the change and onResume
			// does the work.
			mSkinChange = true;
		}
	}

	/**
	 * 初始化界面控件
	 */
	protected abstract void initComponents();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 界面布局对应的 R.layout 资源ID
	 */
	protected abstract int getMainContentViewId();

	protected abstract Class<?> getResouceClass();
}
