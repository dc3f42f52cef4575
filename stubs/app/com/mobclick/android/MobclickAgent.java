package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's MobclickAgent: the app reports its screens here, and this
 * stand-in drops the reports. No data leaves the device.
 */
public class MobclickAgent {
	public static void onResume(Context context) {
	}
}
