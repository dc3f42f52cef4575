/*
 * Holds the activity and the reply callback for subclasses; the one-argument constructor leaves
 * icall null until a subclass sets it.
 */
package cn.welravia.wisdom.base;

import android.app.Activity;

import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

/**
 * Bo基类
 */
public class BaseBo {
	protected Activity mActivity;
	protected HttpCallBack<BaseResp> icall;

	public BaseBo(Activity activity) {
		mActivity = activity;
	}

	public BaseBo(Activity activity, HttpCallBack<BaseResp> icall) {
		mActivity = activity;
		this.icall = icall;
	}
}
