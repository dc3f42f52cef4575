/*
 * Stores string and boolean settings in one private preferences file named by NAME. Each setter
 * commits at once, and a key that was never written reads back as null through getValue and as
 * false through getBoolean.
 */
package cn.welravia.wisdom.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one preferences file.
 */
public class SharedPreferencesUtil {
	private static final String NAME = "wisdom_city";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void setValue(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	/**
	 * Null when the key was never set.
	 */
	public static String getValue(Context context, String key) {
		return get(context).getString(key, null);
	}

	public static void setBoolean(Context context, String key, Boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		// A missing key gives false, so a flag never set and one set to false read the same.
		return get(context).getBoolean(key, false);
	}
}
