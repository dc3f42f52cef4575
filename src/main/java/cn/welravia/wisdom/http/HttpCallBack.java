package cn.welravia.wisdom.http;

/**
 * Receives a task's result on the main thread.
 */
public interface HttpCallBack<T> {

	/**
	 * The reply, successful or not.
	 */
	void call(T t);

	/**
	 * The server could not be reached.
	 */
	void onNetWorkError();

	void progress(Object... values);
}
