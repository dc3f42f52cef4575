/*
 * Shows the splash layout for SPLASH_TIME. It then opens the home page if the install flag for
 * this version code is set, otherwise the newbie guide marked as for a new user. Config is
 * initialised before the timer starts.
 */
package cn.welravia.wisdom.city;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.welravia.animation.ActivityAnimation;
import cn.welravia.contacts.common.Config;
import cn.welravia.wisdom.city.home.HomePageActivity;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

/**
 * 欢迎页：本版本第一次运行时进入新手引导，以后进入首页
 */
public class WelcomeActivity extends WisdomCityActivity {
	/** How long the splash stays, in milliseconds. */
	public static final long SPLASH_TIME = 1500;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mSwitch = new Runnable() {
		@Override
		public void run() {
			switchActivity();
		}
	};

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_welcome;
	}

	@Override
	protected void initComponents() {
	}

	@Override
	protected void initData() {
		Config.init(mContext);
		// Posted on the main looper, so switchActivity runs on the UI thread.
		mHandler.postDelayed(mSwitch, SPLASH_TIME);
	}

	@Override
	protected void onDestroy() {
		// Drops a pending switch, so a splash closed early does not start the next screen.
		mHandler.removeCallbacks(mSwitch);
		super.onDestroy();
	}

	private void switchActivity() {
		Intent intent = new Intent();
		// NewbieGuidActivity.installed() sets this flag once the guide has loaded the menus.
		if (SharedPreferencesUtil.getBoolean(mContext, "k_first_install" + AppHelper.getVersionCode(mContext))) {
			intent.setClass(mContext, HomePageActivity.class);
		} else {
			intent.setClass(mContext, NewbieGuidActivity.class);
			intent.putExtra("k_newguid_for_newuser", true);
		}
		startActivity(intent);
		ActivityAnimation.HomePendingTransitionIn(mActivity);
		// Finishing keeps Back from returning to the splash.
		finish();
	}
}
