/*
 * Shows the organization's contact list fetched over the network, with a department title, a
 * search entry and a side letter bar. Loading is a chain: getEnterpriseName queries personal info,
 * PersonInfoCallBack stores it in AccountMgr and calls getContactList, and ContactCallBack sorts
 * the result and hands it to refresh, which updates ContactMgr, the letter index and the adapter.
 * Touching the letter bar jumps the list through alphaIndexer and shows a floating letter that
 * hides itself after a second. Two observers, registered in initData and removed in onDestroyView,
 * react to edit-mode changes in ContactMgr and to refresh requests from UpdateContactMgr.
 */
package cn.welravia.contacts.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.animation.ActivityAnimation;
import cn.welravia.contacts.R;
import cn.welravia.contacts.activity.ContactSearchActivity;
import cn.welravia.contacts.adapter.ContactAdapter;
import cn.welravia.contacts.base.BaseFragment;
import cn.welravia.contacts.bo.ContactBo;
import cn.welravia.contacts.bo.PersonalInfoBo;
import cn.welravia.contacts.custom.entity.UserInfo;
import cn.welravia.contacts.datamgr.AccountMgr;
import cn.welravia.contacts.datamgr.ContactMgr;
import cn.welravia.contacts.datamgr.UpdateContactMgr;
import cn.welravia.contacts.entity.ContactEntity;
import cn.welravia.contacts.resp.ContactResp;
import cn.welravia.contacts.tools.ContactComparator;
import cn.welravia.contacts.widget.FFLetterListView;
import cn.welravia.contacts.widget.TopFixedExpandableListView;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：通信录主页界面包含fragment,搜索框，选项条，列表
 */
public class ContactFragment extends BaseFragment {

	private View baseView;
	private TopFixedExpandableListView mContactListView;
	private TextView enterpriseName;
	private ContactAdapter mAdapter;
	private LoadingBar loadingBar;

	private View noDataView;

	private FFLetterListView letterListView;// 右侧字母栏
	private TextView overlay; // 对话框首字母textview:显示字母
	private OverlayThread overlayThread; // 显示首字母对话框
	private Handler handler;
	private List<String> sections = new ArrayList<String>(); // 存放存在的汉语拼音首字母
	/**
	 * Maps each letter to its index in sections; tipLetter uses that index directly as the group
	 * to select.
	 */
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();// 存放存在的汉语拼音首字母和与之对应的列表位置
	private EditStateObserver mEditObserver;
	private RefreshContactsObserver mRefreshObserver;

	public static ContactFragment newInstance() {
		ContactFragment instance = new ContactFragment();
		return instance;
	}

	public static ContactFragment newInstance(Bundle args) {
		ContactFragment instance = new ContactFragment();
		instance.setArguments(args);
		return instance;
	}

	@Override
	protected void initData() {
		registerDataSetObserver();

		overlayThread = new OverlayThread();
		// handler and overlayThread must exist before any letter touch reaches setOverLayerText.
		handler = new Handler();

		// 第一步：加载数据
		getEnterpriseName();
	}

	@Override
	protected View setOnCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		baseView = inflater.inflate(R.layout.contact_fragment_contact,
				container, false);
		// Every init step looks up views inside baseView, so the inflation above must come first.
		initPreDataBar();
		initNoDataBar();
		initEnterpriseBar();
		initSearchBar();
		initContactListView();
		initLetterBar();
		initOverlay();

		return baseView;
	}

	// 初始化加载数据的加载条
	private void initPreDataBar() {
		loadingBar = (LoadingBar) baseView.findViewById(R.id.loading_bar);
		loadingBar.setVisibility(View.VISIBLE);
	}

	private TextView getContactsAgain;

	private void initNoDataBar() {
		// noDataView marks a successful but empty load. getContactsAgain is the retry link shown
		// on failures, and clicking it restarts the whole chain from the personal info query.
		noDataView = baseView.findViewById(R.id.nodata_layer);
		noDataView.setVisibility(View.GONE);
		getContactsAgain = (TextView) baseView
				.findViewById(R.id.get_contact_data_again);
		getContactsAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getContactsAgain.setVisibility(View.GONE);
				loadingBar.setVisibility(View.VISIBLE);
				getEnterpriseName();
			}
		});
	}

	private void initEnterpriseBar() {
		enterpriseName = (TextView) baseView
				.findViewById(R.id.contact_department);
		enterpriseName.setVisibility(View.GONE);
	}

	private void initContactListView() {
		// 列表视图
		mContactListView = (TopFixedExpandableListView) baseView
				.findViewById(R.id.contact_list_view);
		mAdapter = new ContactAdapter(mActivity, mContactListView,
				0);
		mContactListView.setAdapter(mAdapter);
	}

	private void initLetterBar() {
		// 首字母索引条
		letterListView = (FFLetterListView) baseView
				.findViewById(R.id.contact_pinyin_list_side_bar);
		letterListView.setOnTouchingLetterChangedListener(new FirstPYOnTouch());
	}

	private void initOverlay() {
		// 首字母对话框
		overlay = (TextView) LayoutInflater.from(mActivity).inflate(
				R.layout.contact_local_overlay, null);
		overlay.setVisibility(View.INVISIBLE);

		// Not focusable and not touchable, so the floating letter never takes touches or focus
		// from the list and letter bar beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);

		WindowManager windowManager = (WindowManager) mActivity
				.getSystemService(Context.WINDOW_SERVICE);

		// Added straight to the window, outside the fragment's layout; onDestroyView removes it,
		// so every view creation is paired with that removal.
		windowManager.addView(overlay, lp);
	}

	private void initSearchBar() {
		View searchLayout = baseView.findViewById(R.id.contact_search_layout);

		// Made non-focusable so a tap opens the search screen instead of focusing the layout; the
		// return title passed is the contacts tab label.
		searchLayout.setFocusable(false);
		searchLayout.setFocusableInTouchMode(false);
		searchLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						ContactSearchActivity.class);
				intent.putExtra("k_return_title",
						getString(R.string.tab_contact));
				startActivity(intent);
				ActivityAnimation.PendingTransitionIn(mActivity);
			}
		});
	}

	/**
	 * 设置企业名称
	 */
	public void setEnterpriseName() {
		enterpriseName.setVisibility(View.VISIBLE);
		// Reads the department name, so it shows the queried value only after AccountMgr.refresh
		// has stored the user.
		enterpriseName.setText(AccountMgr.getInstance().getDepartmentName());
	}

	/**
	 * 查询个人信息，成功后再获取联系人列表
	 */
	private void getEnterpriseName() {
		PersonalInfoBo bo = new PersonalInfoBo(mActivity, new PersonInfoCallBack());
		bo.queryInfo();
	}

	/**
	 * 取得用户的企业名称后，再进行数据的获取
	 */
	private void getContactList() {
		ContactBo bo = new ContactBo(mActivity, new ContactCallBack());
		// Uses the department id that PersonInfoCallBack has just stored in AccountMgr, which is
		// why this runs only from that callback's success path.
		bo.queryContact(
				"",
				AccountMgr.getInstance().getDepartmentId());
	}

	/**
	 * 取得个人信息后，展示企业名称并请求联系人列表
	 */
	class PersonInfoCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp baseResp) {
			// On success the order matters: AccountMgr is refreshed before the title and the
			// contact query read from it.
			if (baseResp.isSuccess()) {
				UserInfo user = (UserInfo) baseResp.getObj();
				// 把个人信息放置到全局变量中
				AccountMgr.getInstance().refresh(user);

				// 展示企业名称
				setEnterpriseName();
				// 展示企业对应列表
				getContactList();

			} else {
				// A failed personal info query leaves only the retry link visible; the loading bar
				// is hidden here because no contact query follows.
				enterpriseName.setVisibility(View.GONE);
				loadingBar.setVisibility(View.GONE);
				mContactListView.setVisibility(View.GONE);
				noDataView.setVisibility(View.GONE);
				getContactsAgain.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void progress(Object... values) {

		}

		@Override
		public void onNetWorkError() {
			enterpriseName.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
			mContactListView.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);
			getContactsAgain.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 通过联系人接口取得联系人的数据
	 */
	class ContactCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp baseResp) {
			// Hidden first so every outcome, success or failure, clears the loading bar.
			loadingBar.setVisibility(View.GONE);
			if (baseResp.isSuccess()) {
				ContactResp contactResp = (ContactResp) baseResp.getObj();
				// 对列表进行排序处理
				Collections.sort(contactResp.resultInfo, new ContactComparator());
				List<ContactEntity> contacts = contactResp.resultInfo;

				// 刷新列表数据
				refresh(contacts);
			} else {
				// A failure shows the retry link rather than noDataView, which is kept for empty
				// successful loads.
				mContactListView.setVisibility(View.GONE);
				noDataView.setVisibility(View.GONE);
				getContactsAgain.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void progress(Object... values) {

		}

		@Override
		public void onNetWorkError() {
			loadingBar.setVisibility(View.GONE);
			mContactListView.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);
			getContactsAgain.setVisibility(View.VISIBLE);
		}
	}

	// 刷新界面
	private void refresh(List<ContactEntity> contacts) {
		// An empty result shows the no-data layer but still flows through ContactMgr, the letter
		// index and the adapter.
		if (contacts != null && contacts.size() > 0) {
			noDataView.setVisibility(View.GONE);
			mContactListView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
		}
		// Any completed load hides the retry link, including an empty one.
		getContactsAgain.setVisibility(View.GONE);
		ContactMgr.getInstance().refreshContacts(contacts);
		initTipData(contacts);

		if (null != mAdapter) {
			mAdapter.addData(contacts);
			// 刷新数据
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 数据加载成功后，设置提示首字母集合及与相对应的选中项的map
	 *
	 * @param contacts
	 */
	private void initTipData(List<ContactEntity> contacts) {
		// Rebuilt from scratch on every load so letters from a previous list do not linger.
		sections.clear();
		alphaIndexer.clear();
		for (ContactEntity entity : contacts) {
			// Takes the first character of each name's uppercase pinyin, so each name must give a
			// non-empty pinyin string.
			String pinyin = StringUtil.getUpperPinyin(entity.getName());
			// 截取第一个首字母放入集合
			String tempfpy = pinyin.substring(0, 1);
			if (!sections.contains(tempfpy)) {
				sections.add(tempfpy);
			}
		}

		if (sections.size() > 0) {
			Collections.sort(sections);
		}

		// 储存所有存在的首字母，以便于建立导航
		for (int i = 0; i < sections.size(); i++) {
			// For names whose pinyin starts with Z, A and A, sections becomes [A, Z] and the map
			// {A=0, Z=1}, so touching Z selects group 1.
			alphaIndexer.put(sections.get(i), i);
		}
	}

	/**
	 * 首字母导航栏滚动监听
	 *
	 */
	class FirstPYOnTouch implements FFLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			tipLetter(s);
		}
	}

	/**
	 * 提示首字母对话框
	 */
	public void tipLetter(String letter) {
		// 该字母首次出现的位置
		if (alphaIndexer.get(letter) != null) {
			// Reached only for letters present in alphaIndexer, so touching a letter with no
			// contacts neither scrolls nor shows the overlay.
			int position = alphaIndexer.get(letter);
			mContactListView.setSelectedGroup(position);
			setOverLayerText(sections.get(position));
		}
	}

	// 设置overlay是的字母
	private void setOverLayerText(String letter) {
		overlay.setText(letter);
		overlay.setVisibility(View.VISIBLE);
		// Cancelling the pending hide first restarts the one-second timer: touching A and then B
		// half a second later hides the overlay one second after B, not after A.
		handler.removeCallbacks(overlayThread);
		// 延迟一秒后执行，让overlay为不可见
		handler.postDelayed(overlayThread, 1000);
	}

	// 设置任务栏消失
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			// Hides the letter once no new touch has restarted the timer.
			overlay.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The overlay is removed at once so it does not outlive the fragment's view; both
		// observers are then dropped so their callbacks stop reaching this fragment.
		if (overlay != null) {
			WindowManager windowManager = (WindowManager) mActivity
					.getSystemService(Context.WINDOW_SERVICE);

			windowManager.removeViewImmediate(overlay);
		}
		LoadingDialog.getDialog(mActivity).dismiss();
		ContactMgr.getInstance().unregisterDataSetObserver(mEditObserver);
		UpdateContactMgr.getInstance().unregisterDataSetObserver(mRefreshObserver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 判断是否为编辑状态
		isShowEdit();
	}

	/**
	 * 当前是否为编辑状态
	 */
	private void isShowEdit() {
		if (ContactMgr.getInstance().isEdit() && ContactMgr.getInstance().whicIsEdit() == 0) {
			if (null != mAdapter) {
				// Only switches into contact edit display, and only for the contacts tab's edit
				// mode; type 0 is restored by EditStateObserver.
				mAdapter.setType(2);
			}
		}
	}

	@SuppressWarnings("deprecation")
	protected void registerDataSetObserver() {
		mEditObserver = new EditStateObserver();
		mRefreshObserver = new RefreshContactsObserver();
		ContactMgr.getInstance().registerDataSetObserver(mEditObserver);
		UpdateContactMgr.getInstance().registerDataSetObserver(mRefreshObserver);
	}

	/**
	 * 在编辑界面中进行观察者的更新
	 */
	class EditStateObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			// Same fixed order as the collect page: SMS, then import, then select-all. A started
			// SMS or import returns early and skips the repaint.
			boolean isEdit = ContactMgr.getInstance().isEdit();
			int EditType = ContactMgr.getInstance().whicIsEdit();

			// 编辑来源0为联系人页，适配器类型2为联系人编辑，0为联系人普通
			if (isEdit && EditType == 0) {
				boolean isAll = ContactMgr.getInstance().isAllCheck();// 全选标志
				boolean isSendSMS = ContactMgr.getInstance().isSendAllSms();// 发短信标志
				ContactBo bo = new ContactBo(mActivity);
				// Selection is checked through ContactBo rather than through this fragment's
				// adapter.
				boolean isChoice =  bo.isChoceOne();// 是否选择一个

				boolean isImportLocal = ContactMgr.getInstance().isImportLocal();// 导入本地

				// 发短信
				if (isSendSMS && (!isChoice)) {

					// With nothing selected, only the tip is shown and the import and select-all
					// steps still run.
					CommonUtils.showToast(mActivity,
							R.string.contact_bottom_send_all_tip,
							Toast.LENGTH_SHORT);
				} else if (isSendSMS && isChoice) {
					// 发短信
					new ContactBo(mActivity).switchToSendSMS(0);
					return;
				}
				
				//导入联系人
				if (isImportLocal && (!isChoice)) {
					CommonUtils.showToast(mActivity,R.string.contact_bottom_send_all_tip, Toast.LENGTH_SHORT);
				} else if (isImportLocal && isChoice) {
					importAllToLocal();
					return;
				}

				if (isAll) {
					mAdapter.doAllCheck();
				} else {
					mAdapter.cancleAllCheck();
				}
				mAdapter.setType(2);

			} else {
				mAdapter.setType(0);
			}
			// Only repaints; unlike the collect page, no data is reloaded here.
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 监测编辑过的组织变更，如果组织变化重新请求联系人列表。
	 */
	class RefreshContactsObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			// Reruns the whole chain from the personal info query, since the department, and with
			// it the contact query, may have changed.
			boolean isFresh = UpdateContactMgr.getInstance().isUpdateContacts();
			if (isFresh) {
				getEnterpriseName();
			}
		}
	}
	
	/**
	 * 导入联系人到本地
	 */
	public void importAllToLocal(){
		ContactBo importBo = new ContactBo(getActivity());
		ContactBo.ImportCall call = importBo.new ImportCall();
		importBo.setImportCall(call);
		// 0 matches the source number this page uses for edit mode; the ImportCall is attached
		// before the import starts.
		importBo.importAllToLocal(0);
	}
}
