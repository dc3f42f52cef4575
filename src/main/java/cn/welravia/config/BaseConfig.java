package cn.welravia.config;

/**
 * Server roots. Runs reach them through Java's http.proxyHost / http.proxyPort settings.
 */
public class BaseConfig {
	private static final String SERVER_HOST = "server-a.example";

	/**
	 * 服务器根地址，以"/"结尾
	 */
	public static String GET_SERVER_ROOT_URL() {
		return "http://" + SERVER_HOST + ":8080/";
	}

	/**
	 * 新版服务器根地址，以"/"结尾
	 */
	public static String GET_Latest_SERVER_ROOT_URL() {
		return "http://" + SERVER_HOST + ":8081/";
	}
}
