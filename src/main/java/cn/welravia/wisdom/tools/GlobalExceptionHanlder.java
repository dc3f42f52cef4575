package cn.welravia.wisdom.tools;

import android.content.Context;

/**
 * Logs any uncaught exception, then hands it on to the handler that was there before.
 */
public class GlobalExceptionHanlder implements Thread.UncaughtExceptionHandler {
	private static GlobalExceptionHanlder mInstance = new GlobalExceptionHanlder();

	private Thread.UncaughtExceptionHandler mDefault;

	public static GlobalExceptionHanlder getInstance() {
		return mInstance;
	}

	/**
	 * Only the first call installs the handler; later ones do nothing.
	 */
	public synchronized void register(Context context) {
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefault = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(ex.getMessage(), ex);
		if (mDefault != null) {
			mDefault.uncaughtException(thread, ex);
		}
	}
}
