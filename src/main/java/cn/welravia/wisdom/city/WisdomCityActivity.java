/*
 * Base for the city screens. It wires a return button that acts as Back and shows the title passed
 * as k_return_title. It looks up the loading bar lazily and shows or dismisses a loading dialog.
 */
package cn.welravia.wisdom.city;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.base.BaseActivity;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 智慧城市界面基类：返回按钮、加载条和加载对话框
 */
public abstract class WisdomCityActivity extends BaseActivity {
	/** loading条 */
	private LoadingBar mLoadingBar;
	/** 对话框进度条 */
	protected LoadingDialog mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setReturnBtn();
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	/**
	 * 返回按钮: 返回上一页, 显示上一个页面的标题(k_return_title)
	 */
	private void setReturnBtn() {
		View back = findViewById(R.id.btn_return);
		// Layouts without btn_return get no return handling.
		if (back == null) {
			return;
		}
		back.setOnClickListener(new OnReturnClickListener());
		String title = getIntent().getStringExtra("k_return_title");
		// The title replaces the button text only when it is non-empty and the button is a
		// TextView.
		if (!StringUtil.isEmpty(title) && back instanceof TextView) {
			((TextView) back).setText(title);
		}
	}

	private class OnReturnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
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
		// Looked up on first use, and again on each call while the layout has none.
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
		// Each call takes a dialog from LoadingDialog.getDialog and keeps only the latest in
		// mProgress, which is the one dismissProgressDialog closes.
		mProgress = LoadingDialog.getDialog(mActivity);
		mProgress.setMessage(StringUtil.isEmpty(message) ? getString(R.string.common_loading) : message);
		mProgress.show();
	}

	public void dismissProgressDialog() {
		// Does nothing when no dialog has been shown.
		if (mProgress != null) {
			mProgress.dismiss();
		}
	}
}
