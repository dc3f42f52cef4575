/*
 * The product id is the version_name_update string resource of the given context.
 */
package cn.welravia.contacts.tools;

import android.content.Context;

import cn.welravia.contacts.R;

/**
 * 通讯录常量工具
 */
public class ConstantsTools {

	/**
	 * 产品标识，与城市客户端绑定账号时发送的productId相同
	 */
	public static String getProductId(Context context) {
		return context.getString(R.string.version_name_update);
	}
}
