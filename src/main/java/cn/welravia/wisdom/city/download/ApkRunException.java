/*
 * A checked exception carrying only a message.
 */
package cn.welravia.wisdom.city.download;

/**
 * 应用启动失败：菜单的应用没有可启动的activity
 */
public class ApkRunException extends Exception {
	private static final long serialVersionUID = 1L;

	public ApkRunException(String message) {
		super(message);
	}
}
