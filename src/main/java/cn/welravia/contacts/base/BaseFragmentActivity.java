/*
 * Base activity whose onCreate removes the title bar, inflates the layout from
 * getMainContentViewId, sets up an optional return button, caches the activity and application
 * context, then calls initComponents and initData and registers the global exception handler.
 * Subclasses also get helpers for an in-layout loading bar with the id loading_bar, a
 * LoadingDialog kept in mProgress, and delayed tasks on a Handler made on first use. The
 * return-button flag is read only during onCreate.
 */
package cn.welravia.contacts.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import cn.welravia.contacts.R;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.tools.GlobalExceptionHanlder;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * FragmentActivity基类， 比较通用，子类需按需取舍和扩充
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	protected Context mContext;

	protected Activity mActivity;

	private boolean mReturnEnable = true;
	protected View mReturn;
	/** loading条的变量 */
	private LoadingBar mLoadingBar;
	/** 对话框进度条 */
	protected LoadingDialog mProgress;
	
	private Handler mHandler;

	/**
	 *  延时执行Runnable
	 *
	 * @param r runnable
	 * @param time 延时时间, 毫秒为单位
	 */
	protected void delayTask(Runnable r, long time) {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(r, time);
    }
	
	/**
	 * 子类实现, 初始化数据
	 */
	protected abstract void initData();
	
	/**
	 * 获取Content View的ID
	 *
	 * @return resource id
	 */
	protected abstract int getMainContentViewId();
	
	/**
	 * initialize components. Invoked after setContentView()
	 */
	protected abstract void initComponents();
	
	/**
	 * 是否显示Return
	 *
	 * @param enable
	 */
	public void setReturnBtnEnable(boolean enable) {
	    
		// Only false is stored, so once disabled a later call with true leaves the button hidden;
		// the flag takes effect only if set before onCreate runs the private setReturnBtnEnable.
		if (!enable) {
			mReturnEnable = enable;
		}
	}
	
	public void showProgressBar() {
		// The bar is looked up on first use; if the layout has no loading_bar view the field stays
		// null, nothing is shown, and the lookup repeats on the next call.
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		}
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏进度条
	 */
	public void hideProgressBar() {
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		}
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 显示默认的loading对话框
	 */
	public void showProgressDialog() {
		showProgressDialog("");
	}

	/**
	 * 显示自定义Message的进度loading
	 * @param message
	 */
	public void showProgressDialog(String message) {
		// The dialog is kept in mProgress so dismissProgressDialog can close it; an empty message
		// falls back to the common_loading string.
		mProgress = LoadingDialog.getDialog(mActivity);
		if(StringUtil.isEmpty(message)){
			message = getString(R.string.common_loading);
		}
		mProgress.setMessage(message);
		mProgress.show();
	}
	
	
	/**
	 * 隐藏进度loading
	 */
	public void dismissProgressDialog() {
	    if (mProgress != null && mProgress.isShowing()) {
	    	mProgress.dismiss();
	    }
	}
	
	/**
	 * 是否显示Return
	 */
	private void setReturnBtnEnable() {
		// Runs after setContentView because findViewById needs the inflated layout; a layout
		// without btn_return is left unchanged.
		mReturn = findViewById(R.id.btn_return);
		if (mReturn != null) {
			if (!mReturnEnable) {
				mReturn.setVisibility(View.GONE);
			} else {
				mReturn.setVisibility(View.VISIBLE);
				mReturn.setOnClickListener(new OnReturnClickListener());
				// return图标上是否需要显示上一个页面的标题
				if (mReturn instanceof TextView) {
					((TextView) mReturn).setText(getReturnTitle());
				}
			}
		}
	}
	
	private String getReturnTitle() {
		Intent intent = getIntent();
		// The label comes from the k_return_title extra of the starting Intent; a missing extra
		// gives an empty label.
		String title = intent.getStringExtra("k_return_title");
		if (title == null) {
			title = "";
		}
		return title;
	}
	
	// return button
	private class OnReturnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			BaseFragmentActivity.this.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getMainContentViewId());
		setReturnBtnEnable();
		mActivity = this;
		mContext = getApplicationContext();
		initComponents();
		initData();
		registerException();
	}
	
	private void registerException() {
		GlobalExceptionHanlder.getInstance().register(mContext);
	}
}
