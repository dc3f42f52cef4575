/*
 * Groups contacts into sections keyed by the first character of each name's upper-case pinyin and
 * feeds them to an ExpandableListView whose pinned header is drawn through configureProvinceHeader
 * and getProvinceHeaderState. addData rebuilds everything: it clears, collects and sorts the
 * distinct initials into mPinyinArray, then builds one list of matching contacts per initial, so
 * group i of mData always belongs to letter i. mType chooses which controls each row shows. Check
 * changes are written to the entity and stored through ContactService, and collect taps go through
 * ContactMgr.
 */
package cn.welravia.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.contacts.R;
import cn.welravia.contacts.activity.ContactDetailActivity;
import cn.welravia.contacts.datamgr.ContactMgr;
import cn.welravia.contacts.entity.ContactEntity;
import cn.welravia.contacts.sqlite.model.ContactModelEntity;
import cn.welravia.contacts.sqlite.service.ContactService;
import cn.welravia.contacts.widget.TopFixedExpandableListView;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录列表的适配器
 */
public class ContactAdapter extends BaseExpandableListAdapter implements
		TopFixedExpandableListView.ExpandableListViewHeaderAdapter {

	private Activity mActivity;
	private LayoutInflater mInflater;
	/**
	 * Distinct initials in sorted order; the index in this list is the group position used by
	 * every getter.
	 */
	private List<String> mPinyinArray = new ArrayList<String>();
	private List<List<ContactEntity>> mData = new ArrayList<List<ContactEntity>>();
	/**
	 * Filled by preData and then copied into mData, so both hold the same inner lists; clear
	 * empties both together.
	 */
	private List<List<ContactEntity>> childs = new ArrayList<List<ContactEntity>>();

	// 分组展开对应
	private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
	/**
	 * 0 shows neither control, 1 the collect icon, 2 the checkbox, 3 both; any other value leaves
	 * the visibility a recycled row already had.
	 */
	private int mType = 0;
	/**
	 * Used to expand every group in getGroupCount and to ask whether a group is expanded for the
	 * pinned header.
	 */
	private ExpandableListView listView;
	/**
	 * 构造函数
	 */
	public ContactAdapter(Activity activity, ExpandableListView listView,
			int type) {
		mActivity = activity;
		this.mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listView = listView;
		mType = type;
	}

	/**
	 * 组装数据
	 */
	private void preData(List<ContactEntity> data) {
		// Clearing first makes addData replace the list instead of appending to it.
		this.clear();
		initPinyinArray(data);
		// For each initial this scans the whole input, keeping input order inside a group.
		// Example: if three contacts yield the initials L, W, L, the initials become [L, W] and
		// the groups become [first, third] and [second].
		for (int i = 0; i < mPinyinArray.size(); i++) {
			List<ContactEntity> dataChild = new ArrayList<ContactEntity>();
			Map<Integer, Boolean> childCheck = new HashMap<Integer, Boolean>();
			for (int j = 0; j < data.size(); j++) {
				ContactEntity enity = data.get(j);

				// Requires each name to yield at least one pinyin character, because substring(0,
				// 1) throws on an empty string.
				String upperPinyin = StringUtil
						.getUpperPinyin(enity.getName()).substring(0, 1);
				if (mPinyinArray.get(i).equals(upperPinyin)) {
					childCheck.put(j, false);
					dataChild.add(enity);
				}
			}
			childs.add(dataChild);
		}
		this.mData.addAll(childs);
	}

	/**
	 * @see android.widget.ExpandableListAdapter#getChild(int,
	 *      int)
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.mData.get(groupPosition).get(childPosition);
	}

	/**
	 * @see android.widget.ExpandableListAdapter#getChildId(int,
	 *      int)
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * 隐藏复选框
	 * 
	 * @param childHolder
	 */
	private void hideCheckBox(ChildHolder childHolder) {
		childHolder.checkBox.setVisibility(View.GONE);
	}

	/**
	 * 隐藏收藏图标
	 * 
	 * @param childHolder
	 */
	private void hideCollectIcon(ChildHolder childHolder) {
		childHolder.collectIcon.setVisibility(View.GONE);
	}

	private void showCheckBox(ChildHolder childHolder) {
		childHolder.checkBox.setVisibility(View.VISIBLE);
	}

	private void showCollectIcon(ChildHolder childHolder) {
		childHolder.collectIcon.setVisibility(View.VISIBLE);
		childHolder.collectIcon.setBackgroundResource(R.drawable.contact_collect_pressed);
	}

	/**
	 * 添加数据
	 * 
	 * @param list
	 */
	public void addData(List<ContactEntity> list) {
		if (list != null && list.size() > 0) {
			// preData's clear also locks mData, which works because Java monitors are reentrant.
			synchronized (mData) {
				preData(list);
			}
		}
	}

	/**
	 * 取消所有复选框的选择
	 */
	public void cancleAllCheck() {
		// Clears every contact's flag and stores false for each one through ContactService; the
		// rows only redraw once the list is notified.
		for (int i = 0; i < mPinyinArray.size(); i++) {

			for (int j = 0; j < mData.get(i).size(); j++) {
				ContactEntity entity = (ContactEntity) getChild(i, j);
				entity.isSelected = false;
				ContactService.getInstance(mActivity).updateCheck(entity,
						String.valueOf(false));
			}

		}

	}

	/**
	 * 清空数据
	 */
	public void clear() {
		synchronized (mData) {
			mPinyinArray.clear();
			childs.clear();
			mData.clear();
		}
	}

	@Override
	public void configureProvinceHeader(View view, int groupPosition,
			int childPosition, int alpha) {
		try {
			// getGroup returns "" for a position past the end, so the pinned header then shows a
			// blank title; any exception is only logged.
			String groupName = (String) getGroup(groupPosition);
			TextView title = ((TextView) view.findViewById(R.id.contact_index));
			title.setText(groupName);
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
	}

	/**
	 * 全选所有复选框
	 */
	public void doAllCheck() {
		for (int i = 0; i < mPinyinArray.size(); i++) {

			for (int j = 0; j < mData.get(i).size(); j++) {
				ContactEntity entity = (ContactEntity) getChild(i, j);
				entity.isSelected = true;
				ContactService.getInstance(mActivity).updateCheck(entity,
						String.valueOf(true));
			}

		}

	}

	/**
	 * 每分组下的联系人
	 * 
	 * @param groupPosition
	 * @param childPosition
	 * @param isLastChild
	 * @param convertView
	 * @param parent
	 * @return
	 * @see android.widget.ExpandableListAdapter#getChildView(int,
	 *      int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		ChildHolder childHolder;
		try {
			// A recycled row already carries its ChildHolder as its tag, so the lookups below are
			// skipped.
			if (view != null) {
				childHolder = (ChildHolder) convertView.getTag();

			} else {
				view = mInflater.inflate(R.layout.contact_listview_child_body,
						null);
				childHolder = new ChildHolder();
				childHolder.checkBox = (CheckBox) view
						.findViewById(R.id.contact_check);
				childHolder.contactIcon = (ImageView) view
						.findViewById(R.id.contact_head_icon);
				childHolder.userName = (TextView) view
						.findViewById(R.id.contact_username);
				childHolder.enterprise = (TextView) view
						.findViewById(R.id.contact_enterprise);

				childHolder.collectIcon = (ImageView) view.findViewById(R.id.contact_collect_icon);

				view.setTag(childHolder);
				
			}

			final ContactEntity entity = (ContactEntity) getChild(groupPosition,
					childPosition);

			childHolder.userName.setText(entity.getName() == null ? "" : entity.getName().trim());
			childHolder.enterprise.setText(entity.getDepartmentName() == null ? ""
					: entity.getDepartmentName().trim());

			// Both controls are set on every bind, because a recycled row may still carry the
			// visibility from an earlier mType.
			if (mType == 0) {

				hideCheckBox(childHolder);
				hideCollectIcon(childHolder);

			} else if (2 == mType) {

				showCheckBox(childHolder);
				hideCollectIcon(childHolder);
			} else if (1 == mType) {
				showCollectIcon(childHolder);
				hideCheckBox(childHolder);
			} 
			else if(3 == mType){
				showCollectIcon(childHolder);
				showCheckBox(childHolder);
			}
			
			// The entity is stored on the checkbox so that setItemCheckBoxStatus can find it; it
			// is reset on each bind because rows are reused for other contacts.
			childHolder.checkBox.setTag(entity);

			// The checkbox uses a click listener, not a checked-change listener, so this
			// setChecked call does not write anything back.
			childHolder.checkBox.setChecked(entity.isSelected);
			childHolder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View paramView) {
					setItemCheckBoxStatus(paramView);

				}
			});

			final ChildHolder holder = childHolder;
			childHolder.collectIcon.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View paramView) {
					// Toggles the collect state: a contact that is already collected is passed to
					// doCollect with 1 and shown with the normal icon, otherwise with 0 and the
					// pressed icon; ContactMgr then asks for a refresh.
					ContactModelEntity modelEntity = ContactMgr.getInstance().convertToModelEntity(entity);

					if (ContactService.getInstance(mActivity).isCollect(
							entity.getEmployeeId())) {

						ContactMgr.getInstance()
								.doCollect(mActivity, modelEntity, 1);

						holder.collectIcon
								.setBackgroundResource(R.drawable.contact_collect_normal);
					} else {
						
						ContactMgr.getInstance()
								.doCollect(mActivity, modelEntity, 0);

						holder.collectIcon
								.setBackgroundResource(R.drawable.contact_collect_pressed);
					}

					ContactMgr.getInstance().notifyDataSetChanged();
					
					
				}
			});

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Tapping the row opens the detail screen with the whole entity under
					// "k_contact_entity" and the contact tab title to return to.
					Intent intent = new Intent(mActivity,
							ContactDetailActivity.class);
					intent.putExtra("k_contact_entity", entity);

					intent.putExtra("k_return_title",
							mActivity.getString(R.string.tab_contact));
					mActivity.startActivity(intent);
				}
			});

		} catch (Exception e) {
			// Errors are only logged, so a row whose binding failed is still returned partly
			// filled.
			Log.e("getChildView()异常！" + e);
		}
		return view;
	}

	/**
	 * 每分组下货几个联系人
	 * 
	 * @param groupPosition
	 * @return
	 * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty mData gives 0 children; a group index past the end of a non-empty mData throws.
		if (mData != null && mData.size() > 0) {
			return this.mData.get(groupPosition).size();
		} else {
			return 0;
		}
	}

	/**
	 * 获取每分组对应的组格式
	 * 
	 * @param groupPosition
	 * @return
	 * @see android.widget.ExpandableListAdapter#getGroup(int)
	 */
	@Override
	public Object getGroup(int groupPosition) {
		if (groupPosition >= mPinyinArray.size()) {
			return "";
		} else {
			return mPinyinArray.get(groupPosition);
		}
	}

	/**
	 * 获取分组是否点击，并展开
	 * 
	 * @param groupPosition
	 * @return
	 */
	@Override
	public int getGroupClickStatus(int groupPosition) {
		// Groups that were never set report status 0.
		if (groupStatusMap.containsKey(groupPosition)) {
			return groupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}

	/**
	 * 获取列表分组数
	 * 
	 * @return
	 * @see android.widget.ExpandableListAdapter#getGroupCount()
	 */
	@Override
	public int getGroupCount() {
		int count = 0;
		if (mPinyinArray != null && mPinyinArray.size() > 0) {
			count = mPinyinArray.size();
			// Counting also expands every group, so all groups are expanded again each time the
			// list asks for the count.
			for (int i = 0; i < count; i++) {
				listView.expandGroup(i);
			}
		}
		return count;
	}

	/**
	 * 获取组格式的id
	 * 
	 * @param groupPosition
	 * @return
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 绘制组格式
	 * 
	 * @param groupPosition
	 * @param isExpanded
	 * @param convertView
	 * @param parent
	 * @return
	 * @see android.widget.ExpandableListAdapter#getGroupView(int,
	 *      boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = convertView;
		ParentHolder parentHolder;
		if (view == null) {
			view = mInflater.inflate(R.layout.contact_listview_child_head, null);
			parentHolder = new ParentHolder();
			parentHolder.firstPY = (TextView) view
					.findViewById(R.id.contact_index);
			view.setTag(parentHolder);
		} else {
			parentHolder = (ParentHolder) view.getTag();
		}
		String group = (String) getGroup(groupPosition);
		parentHolder.firstPY.setText(group);
		return view;
	}

	/**
	 * 处理黏性布局
	 * 
	 * @see cn.welravia.contacts.widget.TopFixedExpandableListView.ExpandableListViewHeaderAdapter#getProvinceHeaderState(int,
	 *      int)
	 */
	@Override
	public int getProvinceHeaderState(int groupPosition, int childPosition) {
		int state = 0;
		// A position of -1 is treated as the first group.
		if (groupPosition == -1) {
			groupPosition = 0;
		}
		// Returns 2 on the last child of a group, 1 on any other child or on an expanded group
		// header, and 0 otherwise. Example: with 3 children, child 2 gives 2 and child 0 gives 1.
		// For a group with no children, childPosition -1 equals 0 - 1, so the result is 2.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			state = 2;
		} else if (childPosition != -1
				|| listView.isGroupExpanded(groupPosition)) {
			state = 1;
		}

		return state;
	}

	/**
	 * 返回是否固定ID，默认不会固定
	 * 
	 * @return
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	@Override
	public boolean hasStableIds() {
		// The ids are plain positions, which change whenever the data is rebuilt.
		return false;
	}

	/**
	 * 初始化首字母数组
	 */
	public void initPinyinArray(List<ContactEntity> data) {
		// Appends to mPinyinArray without clearing it, so only preData's prior clear keeps it in
		// step with mData; sorting uses natural String order.
		if (data != null && data.size() > 0) {
			for (ContactEntity enity : data) {
				String upperPinyin = StringUtil
						.getUpperPinyin(enity.getName()).substring(0, 1);
				if (!mPinyinArray.contains(upperPinyin)) {
					mPinyinArray.add(upperPinyin);
				}
			}
			if (mPinyinArray.size() > 0) {
				Collections.sort(mPinyinArray);
			}

		}
	}

	/**
	 * 子项设置为可点击
	 * 
	 * @param groupPosition
	 * @param childPosition
	 * @return
	 * @see android.widget.ExpandableListAdapter#isChildSelectable(int,
	 *      int)
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * @see android.widget.BaseExpandableListAdapter#notifyDataSetChanged()
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (mData != null && mData.size() <= 0) {
		}
	}

	/**
	 * 设置分组展开与状态对应
	 * 
	 * @param groupPosition
	 * @param status
	 */
	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		// Stores the status that getGroupClickStatus reads back later.
		groupStatusMap.put(groupPosition, status);
	}

	/**
	 * 设置每个复选框的选择状态
	 * 
	 * @param view
	 */
	public void setItemCheckBoxStatus(View view) {
		// Called after the click, so isChecked already holds the new state; a checkbox without an
		// entity tag is ignored.
		CheckBox cb = (CheckBox) view;
		ContactEntity enity = (ContactEntity) cb.getTag();
		if (enity != null) {
			enity.isSelected = cb.isChecked();
			ContactService.getInstance(mActivity).updateCheck(enity,
					String.valueOf(enity.isSelected));
		}
	}

	/**
	 * Takes effect only when rows are bound again, so the list has to be notified afterwards.
	 */
	public void setType(int type) {
		this.mType = type;
	}

	/**
	 * 用于重用组件，提高ListView滑动性能
	 */
	class ParentHolder {

		TextView firstPY;

	}

	/**
	 * 用于重用组件，提高ListView滑动性能
	 */
	class ChildHolder {

		/**
		 * These fields are filled once when a row is inflated and reused whenever that row is
		 * recycled.
		 */
		CheckBox checkBox;

		ImageView contactIcon;

		TextView userName;

		TextView enterprise;
		
		ImageView collectIcon;

	}

}
