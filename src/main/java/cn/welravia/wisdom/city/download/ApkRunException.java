package cn.welravia.wisdom.city.download;

/**
 * 应用启动失败: the menu's app has no activity that can be started.
 */
public class ApkRunException extends Exception {
	private static final long serialVersionUID = 1L;

	public ApkRunException(String message) {
		super(message);
	}
}
