/*
 * Holds the app's service endpoint strings and SD-card cache paths as static fields. Endpoints are
 * built once, at class initialization, from a server root supplied by BaseConfig plus fixed path
 * segments. The cache paths stay null until init(Context) fills them from string resources.
 * isSuccess lets callers check that init has run before they read those paths.
 */
package cn.welravia.contacts.common;

import android.content.Context;

import cn.welravia.config.BaseConfig;
import cn.welravia.contacts.R;
import cn.welravia.wisdom.tools.SdCardTool;
import cn.welravia.wisdom.tools.StringUtil;

import java.io.File;

public class Config extends BaseConfig {

	/**
	 * 定义请求服务的URL
	 */
	public static class UrlConfig {
		/**
		 * Evaluated once when UrlConfig is first used, and every URL below is this prefix with a
		 * relative path appended directly, with no separator inserted.
		 */
		public static final String ICITY_BASE_URL = GET_SERVER_ROOT_URL()
				+ "icity/service/";

		// 首页主菜单
		public static final String URL_HOME_MENU = ICITY_BASE_URL
				+ "menu/levelonemenu/query?baseLine=400";

		// 菜单
		public static final String URL_MENU = ICITY_BASE_URL
				+ "menu/menuquery/query?baseLine=400";

		// 广告
		public static final String URL_ADVERTISEMENT = ICITY_BASE_URL
				+ "advertisement/query";

		// 登录
		public static final String URL_LOGIN = ICITY_BASE_URL + "user/login";

		// 绑定账号, 绑定信息, 解除绑定
		public static final String URL_BIND_ACCOUNT = ICITY_BASE_URL
				+ "account/bind";
		public static final String URL_GET_BIND_INFO = ICITY_BASE_URL
				+ "account/bindinfo";
		public static final String URL_UNBIND_ACCOUNT = ICITY_BASE_URL
				+ "account/unbind";

	}

	/**
	 * Relative segment placed between the latest server root and each contact operation name.
	 */
	public static String COMMON_URL = "icampus-interface-contacts/service/icity/contacts/";

	/**
	 * Each of these four URLs is concatenated once at class initialization, so later reassigning
	 * COMMON_URL does not change them.
	 */
	public static String URL_CONTACT_LIST = GET_Latest_SERVER_ROOT_URL()
			+ COMMON_URL + "getContacts";
	public static String URL_PERSONAL_INFO_LIST = Config
			.GET_Latest_SERVER_ROOT_URL() + COMMON_URL + "getEmployee";
	public static String URL_PERSONAL_INFO_UPDATE = Config
			.GET_Latest_SERVER_ROOT_URL() + COMMON_URL + "updateEmployeeInfo";

	public static String URL_ORGANIZATION = Config
			.GET_Latest_SERVER_ROOT_URL() + COMMON_URL + "getDepartmentByGrade";

	public static String BASE_URL;
	private static boolean initSuccess = false;

	/**
	 * 获取图片地址根目录
	 */
	public static String GET_IMAGE_ROOT_URL() {
		// A null or empty BASE_URL falls through to the host-based branch; otherwise BASE_URL
		// wins.
		if (StringUtil.isEmpty(Config.BASE_URL)) {
			if ("server-a.example".equals("server-b.example")
					|| "server-a.example".equals("203.0.113.10")) {
				return "http://server-a.example:8082" + File.separator;
			} else {
				return GET_SERVER_ROOT_URL();
			}
		} else {
			// A separator is always appended here, so a BASE_URL that already ends with one yields
			// a doubled separator.
			return Config.BASE_URL + File.separator;
		}
	}

	/**
	 * 获取实时图片地址根目录
	 */
	public static String GET_REAL_TIME_IMAGE_URL() {
		if ("server-a.example".equals("server-b.example")
				|| "server-a.example".equals("203.0.113.10")) {
			return "http://server-a.example:8082" + File.separator;
		} else {
			return GET_SERVER_ROOT_URL();
		}
	}

	/**
	 * sdcard缓存根目录
	 */
	public static String SDCARD_CITY_ROOT;
	/** sdcard缓存目录 ，存储用户的头像 */
	public static String SDCARD_HEADPHOTO;
	/** sdcard缓存目录 ，存储下载图片缓存 */
	public static String SDCARD_IMAAGECACHE;

	/**
	 * sdcard 中tmp的存放目录
	 */
	public static String SDCARD_CITY_TMP;

	/**
	 * 初始化sdcard目录
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// The root must be assigned first because each of the three paths below is this root with
		// a resource string appended.
		SDCARD_CITY_ROOT = SdCardTool.getSdcardDir()
				+ context.getString(R.string.sdcard_city_root);
		SDCARD_HEADPHOTO = SDCARD_CITY_ROOT
				+ context.getString(R.string.sdcard_user_headphoto);
		SDCARD_IMAAGECACHE = SDCARD_CITY_ROOT
				+ context.getString(R.string.sdcard_city_image_cache);
		SDCARD_CITY_TMP = SDCARD_CITY_ROOT
				+ context.getString(R.string.sdcard_city_tmp_dir);

		// Set only after all four paths are assigned, so a true isSuccess() means none of them is
		// still null.
		initSuccess = true;

	}

	public static boolean isSuccess() {
		return initSuccess;
	}

}
