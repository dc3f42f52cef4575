package cn.welravia.wisdom.base;

import android.content.Context;
import android.os.AsyncTask;

import cn.welravia.wisdom.http.HttpCallBack;

/**
 * An AsyncTask that hands its result and progress to a callback on the main thread. A task that
 * could not reach its server calls networkError() in the background; the callback then gets
 * onNetWorkError() instead of call().
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	protected HttpCallBack<?> mCallBack;
	protected Context mContext;
	private volatile boolean mNetworkError;

	public BaseTask(HttpCallBack<?> callBack) {
		mCallBack = callBack;
	}

	public BaseTask(HttpCallBack<?> callBack, Context context) {
		mCallBack = callBack;
		mContext = context;
	}

	protected void networkError() {
		mNetworkError = true;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Result result) {
		if (mCallBack == null) {
			return;
		}
		if (mNetworkError) {
			mCallBack.onNetWorkError();
		} else {
			((HttpCallBack<Result>) mCallBack).call(result);
		}
	}

	@Override
	protected void onProgressUpdate(Progress... values) {
		if (mCallBack != null) {
			mCallBack.progress((Object[]) values);
		}
	}
}
