/*
 * Shows contact search results for the keyword and department passed in the intent. initData
 * resets the loading bar and empty tip, then starts a ContactBo query whose SearchCallBack fills
 * the list. It uses the views found in initComponents, so those must be set first.
 */
package cn.welravia.contacts.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.contacts.R;
import cn.welravia.contacts.adapter.ContactAdapter;
import cn.welravia.contacts.base.BaseContactsActivity;
import cn.welravia.contacts.bo.ContactBo;
import cn.welravia.contacts.resp.ContactResp;
import cn.welravia.contacts.tools.ContactComparator;
import cn.welravia.contacts.widget.TopFixedExpandableListView;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;

import java.util.Collections;

/**
 * 按关键字和部门查询的结果页面（由查询标签页打开）
 */
public class ConditionSearchActivity extends BaseContactsActivity {

	private LoadingBar loadingBar;
	private TextView mEmptyTip;
	private TopFixedExpandableListView mListView;
	private ContactAdapter mAdapter;

	@Override
	protected int getMainContentViewId() {
		return R.layout.contact_act_search_condition;
	}

	@Override
	protected void initComponents() {
		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		mEmptyTip = (TextView) findViewById(R.id.contact_search_empty);
		mListView = (TopFixedExpandableListView) findViewById(R.id.contact_search_listview);
		mAdapter = new ContactAdapter(mActivity, mListView, 0);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.contact_search_btn_text);
		loadingBar.setVisibility(View.VISIBLE);
		mEmptyTip.setVisibility(View.GONE);
		// getStringExtra yields null for a missing extra, and that null goes to queryContact as it
		// is.
		new ContactBo(mActivity, new SearchCallBack()).queryContact(
				getIntent().getStringExtra("searchParams"), getIntent().getStringExtra("departmentId"));
	}

	/**
	 * 查询回调：结果排序分组显示，无结果时显示空提示
	 */
	class SearchCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {
			// The loading bar is hidden before any branch, so it never stays up after a reply.
			loadingBar.setVisibility(View.GONE);
			if (!resp.isSuccess()) {
				CommonUtils.showToast(mActivity, R.string.contact_load_fail, Toast.LENGTH_SHORT);
				mEmptyTip.setVisibility(View.VISIBLE);
				return;
			}
			// The cast assumes that a successful reply carries a ContactResp.
			ContactResp data = (ContactResp) resp.getObj();
			// Unlike a failure, a null or empty list shows the tip with no toast.
			if (data.resultInfo == null || data.resultInfo.isEmpty()) {
				mEmptyTip.setVisibility(View.VISIBLE);
				return;
			}
			// The list is sorted with ContactComparator before the adapter receives it.
			Collections.sort(data.resultInfo, new ContactComparator());
			mAdapter.addData(data.resultInfo);
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onNetWorkError() {
			loadingBar.setVisibility(View.GONE);
			// A network error leaves the empty tip hidden and the list unchanged.
			CommonUtils.showToast(mActivity, R.string.contact_network_error, Toast.LENGTH_SHORT);
		}

		@Override
		public void progress(Object... values) {
		}
	}
}
