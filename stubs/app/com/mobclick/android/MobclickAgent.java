package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's MobclickAgent: the app reports its screens here, and this
 * stand-in only counts them. No data leaves the device.
 */
public class MobclickAgent {
	private static int sResumes;

	public static synchronized void onResume(Context context) {
		sResumes++;
	}

	public static synchronized int getResumeCount() {
		return sResumes;
	}
}
