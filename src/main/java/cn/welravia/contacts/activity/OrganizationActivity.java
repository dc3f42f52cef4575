/*
 * Shows the organization structure in an expandable list. A departmentId extra switches the
 * adapter to type 1, the department member list, and the same id, which may be null, is sent to
 * OrganizationBo.queryOrganization. The request is made only when a network connection is
 * available; otherwise the loading bar is hidden and a toast is shown. OrganizationCallBack fills
 * the adapter and expands the first group.
 */
package cn.welravia.contacts.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import cn.welravia.contacts.R;
import cn.welravia.contacts.adapter.OrganizationAdapter;
import cn.welravia.contacts.base.BaseContactsActivity;
import cn.welravia.contacts.bo.OrganizationBo;
import cn.welravia.contacts.entity.OrganizationListEntity;
import cn.welravia.contacts.resp.OrganizationResp;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织架构 activity
 */
public class OrganizationActivity extends BaseContactsActivity {

	private LoadingBar loadingBar;// 加载动画
	private ExpandableListView mOrganizationListView;
	private OrganizationAdapter mOrgAdapter;
	private OrganizationBo mOrgBo;

	/**
	 * Replaced by the callback with the server's list.
	 */
	private List<OrganizationListEntity> list = new ArrayList<OrganizationListEntity>();

	private String departmentId;// 根据departmentId判断是否在组织架构中查看部门人员列表

	@Override
	protected int getMainContentViewId() {
		return R.layout.contact_act_organization;
	}

	@Override
	protected void initComponents() {
		mOrganizationListView = (ExpandableListView) findViewById(R.id.contact_organization_list);
		mOrganizationListView.setCacheColorHint(0);
		// A transparent ColorDrawable removes the default expand arrow from group rows.
		mOrganizationListView.setGroupIndicator(new ColorDrawable(0));
		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		// 设置标题
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.tab_search);

		mOrgAdapter = new OrganizationAdapter(mActivity);// 准备好adapter

		// 判断是否是部门列表的状态
		departmentId = getIntent().getStringExtra("departmentId");
		if (!StringUtil.isEmpty(departmentId)) {
			// 1: 部门人员列表
			mOrgAdapter.setType(1);
		}

		mOrganizationListView.setAdapter(mOrgAdapter);

		// 查询组织架构
		if (CommonUtils.isNetConnectionAvailable(mContext)) {
			// 业务处理类
			mOrgBo = new OrganizationBo(mActivity, new OrganizationCallBack());
			// With no extra, departmentId is null and is passed through unchanged.
			mOrgBo.queryOrganization(departmentId);
		} else {
			loadingBar.setVisibility(View.GONE);
			CommonUtils.showToast(mActivity, R.string.contact_network_error, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 处理从服务端查到的数据
	 * 
	 * @param organizationTreeList
	 *            组织架构列表
	 */
	private void refresh(List<OrganizationListEntity> organizationTreeList) {
		// The list reaches the adapter before the size check, so a null or empty list still goes
		// to addData.
		mOrgAdapter.addData(organizationTreeList);
		mOrgAdapter.notifyDataSetChanged();
		// Group 0 is expanded only when at least one group exists, because expanding a missing
		// group would be out of range.
		if (organizationTreeList != null && organizationTreeList.size() > 0) {
			mOrganizationListView.expandGroup(0);
		}
	}

	/**
	 * 组织架构回调
	 */
	class OrganizationCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... arg0) {

		}

		@Override
		public void call(BaseResp resp) {
			loadingBar.setVisibility(View.GONE);
			if (resp.isSuccess()) {
				OrganizationResp data = (OrganizationResp) resp.getObj();
				list = data.getResultInfo();
				refresh(list);
			} else {
				// Failure leaves the adapter as it was and shows only a toast.
				CommonUtils.showToast(mActivity, R.string.contact_load_fail, Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void onNetWorkError() {
			loadingBar.setVisibility(View.GONE);
			CommonUtils.showToast(mActivity, R.string.contact_network_error, Toast.LENGTH_SHORT);
		}

	}
}
