/*
 * Forwards error, info and debug messages to android.util.Log under one shared tag.
 */
package cn.welravia.wisdom.tools;

/**
 * 日志工具，全应用一个tag
 */
public class Log {
	private static final String TAG = "wisdom";

	public static void e(String msg) {
		// String.valueOf turns a null message, such as that of an exception without one, into
		// "null".
		android.util.Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable t) {
		android.util.Log.e(TAG, String.valueOf(msg), t);
	}

	public static void i(String msg) {
		android.util.Log.i(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		android.util.Log.d(TAG, String.valueOf(msg));
	}
}
