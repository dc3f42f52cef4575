/*
 * Keyword search over contacts. The search button validates the trimmed keyword, shows the loading
 * bar, disables itself, empties the list and calls ContactBo.queryContact with the account's
 * department id. SearchCallBack re-enables the button, sorts the results and fills the adapter.
 * The top-right control alternates between EditListener and CancleListener, and each installs the
 * other. In edit mode the adapter works in type 2 and the bottom bar is shown.
 */
package cn.welravia.contacts.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.contacts.R;
import cn.welravia.contacts.adapter.ContactAdapter;
import cn.welravia.contacts.base.BaseContactsActivity;
import cn.welravia.contacts.bo.ContactBo;
import cn.welravia.contacts.datamgr.AccountMgr;
import cn.welravia.contacts.datamgr.ContactMgr;
import cn.welravia.contacts.entity.ContactEntity;
import cn.welravia.contacts.resp.ContactResp;
import cn.welravia.contacts.tools.ContactComparator;
import cn.welravia.contacts.widget.TopFixedExpandableListView;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.Collections;
import java.util.List;

/**
 * 搜索页面
 */
public class ContactSearchActivity extends BaseContactsActivity {

	private LoadingBar loadingBar;// 加载动画
	private EditText mKeyword;
	private TextView mEmptyTip;
	private TopFixedExpandableListView mListView;
	private Button mSearch;

	/**
	 * Type 0 is the normal list and type 2 is edit mode, switched by EditListener, CancleListener
	 * and refreshTop.
	 */
	private ContactAdapter mAdapter;
	/**
	 * Created in initData, and the search click handler needs it, so a search works only after
	 * initData has run.
	 */
	private ContactBo mBo;

	/** 底部编辑视图 */
	private View bottomEditView;
	/** 选择框 */
	private CheckBox checkBox;
	/** 群发操作 */
	private Button sendAllBtn;
	/** 导入手机通讯录 */
	private Button importLocalBtn;

	@Override
	protected int getMainContentViewId() {
		return R.layout.contact_act_search_keyword;
	}

	@Override
	protected void initComponents() {
		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		mKeyword = (EditText) findViewById(R.id.contact_search_keyword);
		mEmptyTip = (TextView) findViewById(R.id.contact_search_empty);
		mListView = (TopFixedExpandableListView) findViewById(R.id.contact_search_listview);
		mSearch = (Button) findViewById(R.id.contact_search_btn);

		// 0: 普通模式
		mAdapter = new ContactAdapter(mActivity, mListView, 0);
		mListView.setAdapter(mAdapter);

		// 查询
		mSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
				String keyword = mKeyword.getText().toString().trim();
				// A keyword of only spaces trims to empty; it shows the error with a shake and
				// sends no request.
				if (StringUtil.isEmpty(keyword)) {
					CommonUtils.showErrorByEditText(mKeyword, "请输入关键字", shake);
				} else {
					CommonUtils.hideKeyboard(mActivity);
					// 显示进度条
					loadingBar.setVisibility(View.VISIBLE);
					// 隐藏空提示
					mEmptyTip.setVisibility(View.GONE);
					// 点击事件不可用
					mSearch.setEnabled(false);
					// 清空数据
					mAdapter.clear();
					// Old results are removed as soon as a search starts, so a failed or empty
					// search never leaves earlier rows on screen.
					mAdapter.notifyDataSetChanged();
					// 执行搜索
					mBo.queryContact(keyword, AccountMgr.getInstance().getDepartmentId());
				}
			}
		});

		// 底部编辑视图
		initBottomEditView();
	}

	@Override
	protected void initData() {
		// 设置标题
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.contact_search_btn_text);

		// 业务处理类
		mBo = new ContactBo(mActivity, new SearchCallBack());

	}

	/**
	 * 底部编辑视图
	 */
	private void initBottomEditView() {
		bottomEditView = findViewById(R.id.contact_bottom_edit_layout);
		checkBox = (CheckBox) bottomEditView.findViewById(R.id.contact_check);
		sendAllBtn = (Button) bottomEditView.findViewById(R.id.contact_send_all);
		importLocalBtn = (Button) bottomEditView.findViewById(R.id.contact_import_local);

		// 全选操作
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkBox.isChecked()) {
					// Unlike the main screen, selection here goes straight to the adapter rather
					// than through a ContactMgr flag.
					mAdapter.doAllCheck();
				} else {
					mAdapter.cancleAllCheck();
				}

				mAdapter.notifyDataSetChanged();

			}
		});

		// 底部编辑视图群发操作
		sendAllBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both action buttons go ahead only when isChoceOne on a new ContactBo returns
				// true; otherwise they show the same tip.
				if (new ContactBo(mActivity).isChoceOne()) {
					// 跳转到发短信页面
					new ContactBo(mActivity).switchToSendSMS(0);
				} else {
					CommonUtils.showToast(mActivity, R.string.contact_bottom_send_all_tip, Toast.LENGTH_SHORT);
				}
			}

		});

		// 底部编辑视图导入手机通讯录操作
		importLocalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (new ContactBo(mActivity).isChoceOne()) {
					importAllToLocal();
				} else {
					CommonUtils.showToast(mActivity, R.string.contact_bottom_send_all_tip, Toast.LENGTH_SHORT);
				}
			}
		});

		// The bar starts hidden, matching the adapter's initial type 0.
		hideBottomEditView();
	}

	/**
	 * 显示底部编辑视图
	 */
	private void showBottomEditView() {
		bottomEditView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏底部编辑视图
	 */
	private void hideBottomEditView() {
		// Resets the checkbox and ContactMgr's send-all and all-check flags, but not the adapter's
		// own selection; CancleListener clears that with cancleAllCheck.
		checkBox.setChecked(false);
		ContactMgr.getInstance().setSendAllSms(false);
		ContactMgr.getInstance().setAllCheck(false);
		bottomEditView.setVisibility(View.GONE);
	}

	/**
	 * 处理从服务端查到的数据
	 * 
	 * @param empList
	 *            查到的人员列表
	 */
	private void refresh(List<ContactEntity> empList) {
		// Only a non-null list with zero entries counts as no result. The adapter was already
		// emptied when the search began, so the empty tip stands alone.
		if (empList != null && empList.size() == 0) {
			// 提示查无数据
			CommonUtils.showToast(mActivity, R.string.contact_search_empty, Toast.LENGTH_SHORT);
			mEmptyTip.setVisibility(View.VISIBLE);
		} else {
			mEmptyTip.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			// 清空数据
			mAdapter.clear();
			// 刷新数据
			mAdapter.addData(empList);
			// 刷新bottom获取到所有CheckBox
			ContactMgr.getInstance().refreshContacts(empList);
			// Redrawing comes after refreshContacts, so the rows and ContactMgr hold the same
			// list.
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 搜索回调
	 */
	class SearchCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... arg0) {

		}

		@Override
		public void call(BaseResp resp) {
			// Every reply restores the loading bar and the button, so only one search runs at a
			// time.
			loadingBar.setVisibility(View.GONE);
			// 点击事件可用
			mSearch.setEnabled(true);
			if (resp.isSuccess()) {
				// The reply object is cast to ContactResp, and its resultInfo is sorted in place
				// before it is shown.
				ContactResp data = (ContactResp) resp.getObj();
				//排序
				Collections.sort(data.resultInfo, new ContactComparator());
				List<ContactEntity> dataList = data.resultInfo;
				// 显示编辑
				refreshTop(true);
				// refreshTop runs first, so new rows always arrive in normal mode with the bar
				// hidden.
				refresh(dataList);
			} else {
				// 隐藏编辑
				refreshTop(false);
				// On failure the list is hidden and the edit control removed, so stale selection
				// cannot be acted on.
				mEmptyTip.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}

		}

		@Override
		public void onNetWorkError() {
			// A network error only restores the button; the list stays empty from the click and no
			// tip is shown.
			loadingBar.setVisibility(View.GONE);
			mSearch.setEnabled(true);
		}

	}

	/**
	 * 通过编辑按钮进入编辑模式
	 */
	class EditListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// 2: 编辑模式
			mAdapter.setType(2);
			// Edit mode switches the adapter to type 2, shows the bar and turns the top-right
			// control into Cancel.
			showBottomEditView();
			TopUtil.updateRight(mActivity, R.id.top_right, R.drawable.contact_cancle_btn_selector);
			TopUtil.updateRightTitle(mActivity, R.id.top_right_title, R.string.btn_cancle);
			// Swapping in CancleListener makes the next tap on the same control leave edit mode.
			TopUtil.setOnclickListener(mActivity, R.id.top_right_layout, new CancleListener());
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 点击取消回到原状态
	 */
	class CancleListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			mAdapter.setType(0);
			hideBottomEditView();
			TopUtil.updateRight(mActivity, R.id.top_right, R.drawable.contact_edit_btn_selector);
			TopUtil.updateTitle(mActivity, R.id.top_right_title, "");
			TopUtil.setOnclickListener(mActivity, R.id.top_right_layout, new EditListener());
			// Adapter selection is cleared here because hideBottomEditView leaves it untouched.
			mAdapter.cancleAllCheck();
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 刷新头部
	 * 
	 * @param isHave
	 *            是否显示编辑按钮
	 */
	public void refreshTop(boolean isHave) {
		// Each result reset starts from normal mode with the bar hidden, whether or not the edit
		// control is then shown.
		mAdapter.setType(0);
		hideBottomEditView();
		if (isHave) {
			// 显示编辑按钮
			TopUtil.showView(mActivity, R.id.top_right_layout);
			TopUtil.updateTitle(mActivity, R.id.top_right_title, "");
			TopUtil.updateRight(mActivity, R.id.top_right, R.drawable.contact_edit_btn_selector);
			TopUtil.setOnclickListener(mActivity, R.id.top_right_layout, new EditListener());
		} else {
			//隐藏编辑
			TopUtil.updateTitle(mActivity, R.id.top_right_title, "");
			TopUtil.HideView(mActivity, R.id.top_right_layout);
		}

	}

	/**
	 * 导入选中的人员到本地
	 */
	public void importAllToLocal() {
		ContactBo bo = new ContactBo(mActivity);
		// ImportCall is an inner instance tied to this same bo and is set before the import
		// starts.
		bo.setImportCall(bo.new ImportCall());
		bo.importAllToLocal(0);
	}

}
