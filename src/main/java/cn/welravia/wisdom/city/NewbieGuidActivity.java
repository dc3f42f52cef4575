/*
 * Shows a paged newbie guide in a ScrollLayout with one indicator child per page, where the
 * current page's indicator is disabled. The start button acts only when the launching intent
 * carries the new-user extra. In that case it recreates the launcher shortcut and requests menus
 * for the stored city code behind a loading dialog. The success callback stores an install flag
 * keyed by version code and opens the home page. A network error shows an alert whose button
 * closes the guide.
 */
package cn.welravia.wisdom.city;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welravia.animation.ActivityAnimation;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.widget.OnViewChangeListener;
import cn.welravia.widget.ScrollLayout;
import cn.welravia.wisdom.city.bo.MenuBo;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.HomePageActivity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

public class NewbieGuidActivity extends WisdomCityActivity implements
		OnViewChangeListener {
	private ScrollLayout mScrollLayout;
	private LinearLayout mPointLayout;
	private Button mStartView;
	private int count;
	private int mCurrentId;
	private MenuBo menuBo;

	/**
	 * Attached to menuBo in initData. The response body is not inspected, so any successful call
	 * proceeds.
	 */
	private HttpCallBack<BaseResp> menuCall = new HttpCallBack<BaseResp>() {

		@Override
		public void call(BaseResp resp) {

			// The key joins "k_first_install" with the version code. For example, version 5 gives
			// "k_first_install5", so each new version code uses a fresh key.
			installed();

			switchToHomPageActivity();

		}

		@Override
		public void onNetWorkError() {
			OnClickListener onClickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Finishing here also dismisses the loading dialog through the overridden
					// finish.
					AlertBaseHelper.dismissAlert(mActivity);
					NewbieGuidActivity.this.finish();
				}
			};

			AlertBaseHelper.showMessage(
					mActivity,
					"\n\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u4e0d\u80fd\u8fdb\u5165\u672c\u5e94\u7528\u5594\u00b7\u00b7\u00b7\n",

					onClickListener);
		}

		@Override
		public void progress(Object... values) {

		}
	};

	private void createShotcut() {
		// The shortcut is removed and then created again, both times for WelcomeActivity under the
		// app name.
		CommonUtils.removeShortcut(mContext, R.string.app_name,
				WelcomeActivity.class);
		CommonUtils.createShortcut(mContext, R.string.app_name,
				R.drawable.ic_launcher, WelcomeActivity.class);
	}

	private void installed() {
		SharedPreferencesUtil.setBoolean(mContext,
				"k_first_install"
						+ AppHelper.getVersionCode(mContext), Boolean.valueOf(true));
	}

	private void requestMenus(String cityCode) {

		LoadingDialog.getDialog(mActivity)
				.setMessage(getString(R.string.common_loading)).show();

		// The locally stored menu version for that city goes with the request, and the result
		// arrives in menuCall.
		String menuVer = MenuMgr.getInstance().getMenuVer(mContext, cityCode);

		menuBo.request(mContext, cityCode, menuVer);
	}

	private void switchToHomPageActivity() {
		Intent intent = new Intent();

		intent.setClass(mContext, HomePageActivity.class);

		startActivity(intent);

		ActivityAnimation.HomePendingTransitionIn(mActivity);

		finish();

	}

	@Override
	public void OnViewChange(int view) {
		// Ignores out-of-range pages. With three pages, count is 3 and only 0 to 2 pass.
		if (view < 0 || view > count - 1) {
			return;
		}
		if (mCurrentId == view) {
			return;
		}
		// Re-enables the old indicator and disables the new one. This needs at least count
		// children in mPointLayout.
		mPointLayout.getChildAt(mCurrentId).setEnabled(true);
		mCurrentId = view;
		mPointLayout.getChildAt(mCurrentId).setEnabled(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is swallowed, and super is skipped so the guide stays open.
		// Repeated key events still go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 引导页屏蔽返回键
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
		// Also runs on the success path through switchToHomPageActivity, so the loading dialog is
		// always dismissed when leaving.
		ActivityAnimation.HomePendingTransitionOut(mActivity);

		LoadingDialog.getDialog(mActivity).dismiss();
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_newbie_guid;
	}

	@Override
	protected void initComponents() {

		mPointLayout = (LinearLayout) findViewById(R.id.llayout);
		mScrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
		mStartView = (Button) findViewById(R.id.newbie_start_btn);

		mScrollLayout.setOnViewChangeListener(this);

		mStartView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isforguid = getIntent().getBooleanExtra(
						"k_newguid_for_newuser", false);

				// Without the extra, the button does nothing.
				if (isforguid) {
					createShotcut();
					String cityCode = MenuMgr.getInstance().getCityCode(mContext);

					requestMenus(cityCode);
				}

			}
		});

		// Read after inflation. Page 0 starts as current, so its indicator is disabled to match.
		count = mScrollLayout.getChildCount();

		mCurrentId = 0;

		mPointLayout.getChildAt(mCurrentId).setEnabled(false);

	}

	@Override
	protected void initData() {
		// The base onCreate calls initData after initComponents, so menuBo is only set after the
		// click listener exists. A click can only arrive once onCreate returns.
		menuBo = new MenuBo(mActivity);
		menuBo.setHttpCallBack(menuCall);
	}
}
