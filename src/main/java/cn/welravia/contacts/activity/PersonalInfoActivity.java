/*
 * Loads and shows the current user's profile. initData shows the loading bar and calls
 * PersonalInfoBo.queryInfo. PersonInfoCallBack hides the bar and, on success, fills
 * UserInfoLayout, refreshes AccountMgr and shows the layout in place of the no-data view. On
 * failure it shows the no-data view instead.
 */
package cn.welravia.contacts.activity;

import android.view.View;
import android.widget.Toast;

import cn.welravia.contacts.R;
import cn.welravia.contacts.base.BaseContactsActivity;
import cn.welravia.contacts.bo.PersonalInfoBo;
import cn.welravia.contacts.custom.entity.UserInfo;
import cn.welravia.contacts.custom.widget.UserInfoLayout;
import cn.welravia.contacts.datamgr.AccountMgr;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;

/**
 * 个人信息 activity
 */
public class PersonalInfoActivity extends BaseContactsActivity {

	private UserInfoLayout mUserInfoLayout;// 布局
	private LoadingBar loadingBar;// 加载动画
	private PersonalInfoBo mInfoBo;// 业务处理
	private View noDataView;

	@Override
	protected int getMainContentViewId() {
		return R.layout.contact_act_userinfo;
	}

	@Override
	protected void initComponents() {
		mUserInfoLayout = (UserInfoLayout) findViewById(R.id.contact_userinfo_layout);
		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		noDataView = findViewById(R.id.nodata_layer);
	}

	@Override
	protected void initData() {
		// 设置标题
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.contact_edit_title);

		// 显示加载动画
		loadingBar.setVisibility(View.VISIBLE);

		// 个人信息业务处理
		mInfoBo = new PersonalInfoBo(mActivity, new PersonInfoCallBack());
		// The loading bar stays visible until PersonInfoCallBack hears back.
		mInfoBo.queryInfo();
	}

	/**
	 * 个人信息回调
	 */
	class PersonInfoCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... arg0) {

		}

		@Override
		public void call(BaseResp resp) {
			loadingBar.setVisibility(View.GONE);
			if (resp.isSuccess()) {
				// The reply object is cast to UserInfo, and the same instance both fills the
				// layout and updates AccountMgr.
				UserInfo data = (UserInfo) resp.getObj();
				// 初始化个人信息布局
				mUserInfoLayout.init(data, mActivity);
				// 刷新当前用户
				AccountMgr.getInstance().refresh(data);
				
				noDataView.setVisibility(View.GONE);
				mUserInfoLayout.setVisibility(View.VISIBLE);
			} else {
				CommonUtils.showToast(mActivity, R.string.contact_load_fail, Toast.LENGTH_SHORT);
				// Failure shows the no-data view and hides the layout, which is the reverse of the
				// success branch.
				noDataView.setVisibility(View.VISIBLE);
				mUserInfoLayout.setVisibility(View.GONE);
			}
		}

		@Override
		public void onNetWorkError() {
			loadingBar.setVisibility(View.GONE);
			// A network error hides only the loading bar, so both the layout and the no-data view
			// keep their layout-defined visibility.
			CommonUtils.showToast(mActivity, R.string.contact_network_error, Toast.LENGTH_SHORT);
		}

	}

}
