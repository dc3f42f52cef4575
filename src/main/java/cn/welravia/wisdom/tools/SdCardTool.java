package cn.welravia.wisdom.tools;

import android.os.Environment;

/**
 * sdcard工具
 */
public class SdCardTool {

	/**
	 * The external storage root, without a trailing separator.
	 */
	public static String getSdcardDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
