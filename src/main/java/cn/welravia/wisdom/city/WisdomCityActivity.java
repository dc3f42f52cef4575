package cn.welravia.wisdom.city;

import android.view.View;

import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.base.BaseActivity;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 智慧城市界面基类：加载条和加载对话框
 */
public abstract class WisdomCityActivity extends BaseActivity {
	/** loading条 */
	private LoadingBar mLoadingBar;
	/** 对话框进度条 */
	protected LoadingDialog mProgress;

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	/**
	 * Shows the layout's loading_bar; a layout without one does nothing.
	 */
	public void showProgressBar() {
		setLoadingBarVisibility(View.VISIBLE);
	}

	public void hideProgressBar() {
		setLoadingBarVisibility(View.GONE);
	}

	private void setLoadingBarVisibility(int visibility) {
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		}
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(visibility);
		}
	}

	public void showProgressDialog() {
		showProgressDialog(null);
	}

	/**
	 * An empty message shows common_loading.
	 */
	public void showProgressDialog(String message) {
		mProgress = LoadingDialog.getDialog(mActivity);
		mProgress.setMessage(StringUtil.isEmpty(message) ? getString(R.string.common_loading) : message);
		mProgress.show();
	}

	public void dismissProgressDialog() {
		if (mProgress != null) {
			mProgress.dismiss();
		}
	}
}
