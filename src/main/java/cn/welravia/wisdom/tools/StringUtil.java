package cn.welravia.wisdom.tools;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * True for a non-empty string of digits only.
	 */
	public static boolean isDigitsOnly(String str) {
		if (isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Upper-case pinyin of a name, without tones, e.g. "张三" gives "ZHANGSAN". A leading character
	 * with no reading gives "#", as ContactComparator groups it; later ones stay as they are.
	 */
	public static String getUpperPinyin(String name) {
		StringBuilder sb = new StringBuilder();
		if (name == null) {
			return "#";
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
			if (readings != null && readings.length > 0) {
				sb.append(readings[0].replaceAll("[^a-zA-Z]", ""));
			} else if (i == 0) {
				sb.append('#');
			} else {
				sb.append(c);
			}
		}
		return sb.length() == 0 ? "#" : sb.toString().toUpperCase();
	}
}
