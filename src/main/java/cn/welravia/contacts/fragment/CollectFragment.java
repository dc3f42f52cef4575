/*
 * Shows the collected contacts kept in the local database. loadCollect queries them through
 * ContactService, converts and sorts them, publishes them to the ContactMgr singleton and feeds
 * the adapter, switching between the empty tip and the list. Edit state lives in ContactMgr and is
 * read with a source number, 2 meaning this page. The EditStateObserver registered there in
 * initData, and removed in onDestroyView, reacts to that state by sending SMS, importing, or
 * toggling selection, and then reloads. onResume also reloads the list each time the page comes
 * back.
 */
package cn.welravia.contacts.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.contacts.R;
import cn.welravia.contacts.adapter.ContactAdapter;
import cn.welravia.contacts.base.BaseFragment;
import cn.welravia.contacts.bo.ContactBo;
import cn.welravia.contacts.datamgr.ContactMgr;
import cn.welravia.contacts.entity.ContactEntity;
import cn.welravia.contacts.sqlite.model.ContactModelEntity;
import cn.welravia.contacts.sqlite.service.ContactService;
import cn.welravia.contacts.tools.ContactComparator;
import cn.welravia.contacts.widget.TopFixedExpandableListView;
import cn.welravia.wisdom.tools.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类描述：通信录收藏界面fragment
 */
public class CollectFragment extends BaseFragment {

	private View baseView;
	private ContactAdapter mAdapter;
	private TopFixedExpandableListView mListView;
	private TextView mEmptyTip;

	// 联系人
	private List<ContactEntity> contactList = new ArrayList<ContactEntity>();
	// 本地数据库加载的列表
	private List<ContactModelEntity> modelList = new ArrayList<ContactModelEntity>();
	/**
	 * Kept as a field so the same instance registered with ContactMgr in initData can be
	 * unregistered in onDestroyView.
	 */
	private EditStateObserver mEditObserver;

	/**
	 * 当前是否为编辑状态
	 */
	private void isShowEdit() {
		// Edit source 2 is this collect page; edit mode from any other source leaves the adapter
		// type untouched here.
		if (ContactMgr.getInstance().isEdit() && ContactMgr.getInstance().whicIsEdit() == 2) {
			if (null != mAdapter) {
				mAdapter.setType(3);
			}
		}
	}

	/**
	 * 从本地数据中加载
	 */
	private void loadCollect() {
		//清空数据集合
		modelList.clear();
		contactList.clear();
		
		// The fields are reassigned to the newly queried and converted lists, so the clears above
		// act on the previous list objects, not these.
		modelList = ContactService.getInstance(mContext).queryCollect();
		contactList = ContactMgr.getInstance().converToContactEntity(modelList);
		Collections.sort(contactList, new ContactComparator());

		// Only a non-empty result is published to ContactMgr and enables the collect tab's edit
		// action; an empty one disables it and shows the tip instead.
		if (null != contactList && contactList.size() > 0) {
			ContactMgr.getInstance().refreshCollectContacts(contactList);
			ContactMgr.getInstance().setCollectTabEdit(true);
			mEmptyTip.setVisibility(View.GONE);
			mAdapter.addData(contactList);
		} else {
			ContactMgr.getInstance().setCollectTabEdit(false);
			mEmptyTip.setVisibility(View.VISIBLE);
			
			//清空数据
			mAdapter.clear();
		}
		
		// The type is chosen after the reload, from the same ContactMgr state; for example, edit
		// mode on with source 0 gives type 1 here.
		boolean isEdit = ContactMgr.getInstance().isEdit();
		int EditType = ContactMgr.getInstance().whicIsEdit();

		// 编辑来源2为收藏页，适配器类型3为收藏编辑，1为收藏普通
		if (isEdit && (EditType == 2)) {
			mAdapter.setType(3);
		} else {
			mAdapter.setType(1);
		}
		mAdapter.notifyDataSetChanged();
	}

	public static CollectFragment newInstance() {
		CollectFragment instance = new CollectFragment();
		return instance;
	}

	public static CollectFragment newInstance(Bundle args) {
		CollectFragment instance = new CollectFragment();
		instance.setArguments(args);
		return instance;
	}

	@Override
	protected void initData() {
		// loadCollect needs mEmptyTip and mAdapter, which setOnCreateView creates, to exist
		// already.
		registerCollectEditObserver();
		loadCollect();
	}

	@Override
	protected View setOnCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseView = inflater.inflate(R.layout.contact_fragment_collect, container,false);
		mListView = (TopFixedExpandableListView) baseView.findViewById(R.id.contact_collect_list_view);
		mEmptyTip = (TextView)baseView.findViewById(R.id.contact_collect_empty);
		mAdapter = new ContactAdapter(mActivity, mListView,1);
		// The adapter starts in normal collect display and only changes to type 3 when this page's
		// edit mode is on.
		mAdapter.setType(1);
		mListView.setAdapter(mAdapter);
		return baseView;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadCollect();
		// Runs after loadCollect; the adapter ends at type 3 only while the collect tab's edit
		// mode is on.
		isShowEdit();
	}

	/**
	 * 说明：收藏界面注册观察者
	 */
	protected void registerCollectEditObserver() {
		mEditObserver = new EditStateObserver();
		ContactMgr.getInstance().registerDataSetObserver(mEditObserver);
	}

	@Override
	public void onDestroyView() {
		ContactMgr.getInstance().unregisterDataSetObserver(mEditObserver);
		super.onDestroyView();
	}

	/**
	 * 在编辑界面中进行观察者的更新,主动调用
	 *
	 */
	class EditStateObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			
			// Checks run in a fixed order: send SMS, then import, then select-all. A started SMS
			// or import returns early and skips the reload at the end.
			boolean isEdit = ContactMgr.getInstance().isEdit();
			int EditType = ContactMgr.getInstance().whicIsEdit();
			if (isEdit && EditType == 2) {
				boolean isAll = ContactMgr.getInstance().isAllCheck();//全选标志
				boolean isSendSMS = ContactMgr.getInstance().isSendAllSms();//发短信标志
				// isChoceOne reloads the collect list from the database and overwrites contactList
				// and modelList before it reads selections from ContactMgr.
				boolean isChoice = isChoceOne();//是否选择一个
				boolean isImport = ContactMgr.getInstance().isImportLocal();//导入联系人

				
				// With nothing selected, the tip toast is shown but processing goes on to the
				// import and select-all steps.
				if (isSendSMS && (!isChoice)) {
					//发短信
					CommonUtils.showToast(mActivity,R.string.contact_bottom_send_all_tip, Toast.LENGTH_SHORT);
				} else if (isSendSMS && isChoice) {
					ContactBo sendSMSBo = new ContactBo(mActivity);
					sendSMSBo.switchToSendSMS(2);
					return;
				}
				
				//导入联系人
				if (isImport && (!isChoice)) {
					CommonUtils.showToast(mActivity,R.string.contact_bottom_send_all_tip, Toast.LENGTH_SHORT);
				} else if (isImport && isChoice) {
					importAllToLocal();
					return;
				}
				
				if(isAll) {
					mAdapter.doAllCheck();
				} else {
					mAdapter.cancleAllCheck();
				}
				mAdapter.setType(3);
			} else {
				mAdapter.setType(1);
			}
			// Runs on both the edit and normal paths; loadCollect then sets the adapter type again
			// from the same ContactMgr state.
			loadCollect();
		}
	}
	
	public void importAllToLocal(){
		ContactBo importBo = new ContactBo(mActivity);
		ContactBo.ImportCall call = importBo.new ImportCall(); 
		importBo.setImportCall(call);
		// 2 is the same source number this page uses for its edit mode; the ImportCall built on
		// the same ContactBo is attached before the import starts.
		importBo.importAllToLocal(2);
	}
	
	
	/**
	 * 返回选框中是否至少有一个被选中
	 */
	public boolean isChoceOne() {
		// Reads straight from the database rather than from the adapter. The fresh list is pushed
		// into ContactMgr only when it is non-empty, so an empty result leaves ContactMgr's
		// previous collect list in place.
		modelList = ContactService.getInstance(mContext).queryCollect();
		contactList = ContactMgr.getInstance().converToContactEntity(modelList);
		Collections.sort(contactList, new ContactComparator());
		
		if (null != contactList && contactList.size() > 0) {
			ContactMgr.getInstance().refreshCollectContacts(contactList);
		}

		List<ContactEntity> entitys = ContactMgr.getInstance().getCollectContacts();
		boolean isChoice = false;
		// Stops at the first selected entity; a null or empty list gives false.
		if (entitys != null && entitys.size() > 0) {
			for (ContactEntity entity : entitys) {
				if(entity.isSelected == true) {
					isChoice = true;
					break;
				}
			}
		}
		return isChoice;
	}
}
