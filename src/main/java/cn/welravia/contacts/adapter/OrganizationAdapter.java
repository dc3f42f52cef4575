/*
 * Shows a two-level department list: each group is an OrganizationListEntity, and its children
 * come from getChildren_1. Tapping a child passes that department to OrganizationMgr, as a parent
 * department when type is 0 or as a second-level department otherwise, and then finishes the
 * hosting activity. Data is appended with addData and removed with clear, and neither of them
 * notifies the list.
 */
package cn.welravia.contacts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.contacts.R;
import cn.welravia.contacts.datamgr.OrganizationMgr;
import cn.welravia.contacts.entity.OrganizationEntity;
import cn.welravia.contacts.entity.OrganizationListEntity;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAdapter extends BaseExpandableListAdapter {

	private Activity mActivity; // 上下文管理者
	private LayoutInflater mInflater;
	/**
	 * Group order follows the order the lists were added; this field is set when the object is
	 * built and is never replaced.
	 */
	private List<OrganizationListEntity> mParentData = new ArrayList<OrganizationListEntity>();

	private int type = 0; // 0为顶级部门

	public OrganizationAdapter(Activity activity) {
		mActivity = activity;
		this.mInflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 添加数据
	 * 
	 * @param list
	 */
	public void addData(List<OrganizationListEntity> list) {
		if (list != null && list.size() > 0) {
			synchronized (mParentData) {
				// Appends without removing duplicates, so callers clear first to replace the data.
				mParentData.addAll(list);
			}
		}
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		synchronized (mParentData) {
			mParentData.clear();
		}
	}

	/**
	 * @param groupPosition
	 * @param childPosition
	 * @return
	 * @see android.widget.ExpandableListAdapter#getChild(int,
	 *      int)
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null when the group entity or its children list is null; a position out of range
		// throws.
		if (mParentData != null) {// 父部门
			OrganizationListEntity parentEntity = mParentData.get(groupPosition);
			if (parentEntity != null) {
				List<OrganizationEntity> parentChilds = parentEntity.getChildren_1();
				if (parentChilds != null) {// 二级子部门
					return parentChilds.get(childPosition);
				}
			}
		}
		return null;
	}

	/**
	 * @param groupPosition
	 * @param childPosition
	 * @return
	 * @see android.widget.ExpandableListAdapter#getChildId(int,
	 *      int)
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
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
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only a missing view is inflated; the title lookup below runs on every bind, since no
		// holder is kept.
		if (view == null) {
			view = mInflater.inflate(R.layout.contact_org_listview_child, null);
		}

		TextView tv_child_title = (TextView) view
				.findViewById(R.id.org_child_title);
		final OrganizationEntity entity = (OrganizationEntity) getChild(
				groupPosition, childPosition);

		// A null entity leaves the title that a recycled view already showed.
		if (entity != null) {
			tv_child_title.setText(entity.getName());
		}

		// The listener is replaced on each bind, so it always acts on the department currently
		// shown.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String id = entity.getDepartmentId();
				String displayName = entity.getName();
				String childrenSize = entity.getChildrenSize();

				// Top-level mode also passes the children size; second-level mode passes only the
				// id and name.
				if (type == 0) {
					OrganizationMgr.getInstance().refreshParentDepartment(id,
							displayName, childrenSize);
				} else {
					OrganizationMgr.getInstance().refreshSecondDepartment(id,
							displayName);
				}

				// The choice is handed to OrganizationMgr before the screen closes.
				mActivity.finish();

			}

		});

		return view;
	}

	/**
	 * @param groupPosition
	 * @return
	 * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 when there is no data, when the group entity is null or when it has no
		// children list.
		if (mParentData != null && mParentData.size() > 0) {// 父部门
			OrganizationListEntity parentEntity = mParentData.get(groupPosition);
			if (parentEntity != null) {
				List<OrganizationEntity> parentChilds = parentEntity.getChildren_1();
				if (parentChilds != null) {// 父部门下的部门
					return parentChilds.size();
				}
			}
		}
		return 0;
	}

	/**
	 * @param groupPosition
	 * @return
	 * @see android.widget.ExpandableListAdapter#getGroup(int)
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return mParentData != null ? mParentData.get(groupPosition) : null;
	}

	/**
	 * @return
	 * @see android.widget.ExpandableListAdapter#getGroupCount()
	 */
	@Override
	public int getGroupCount() {
		return mParentData != null ? mParentData.size() : 0;
	}

	/**
	 * @param groupPosition
	 * @return
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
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
		if (view == null) {
			view = mInflater
					.inflate(R.layout.contact_org_listview_parent, null);
		}

		TextView tv_parent_title = (TextView) view
				.findViewById(R.id.org_parent_title);
		ImageView org_parent_indicator = (ImageView) view
				.findViewById(R.id.org_parent_indicator);

		// The arrow image follows the expanded state the list passes in.
		if (isExpanded) {

			org_parent_indicator.setImageResource(R.drawable.contact_list_pull_up);

		} else {

			org_parent_indicator
					.setImageResource(R.drawable.contact_list_pull_down);
		}

		OrganizationListEntity entity = (OrganizationListEntity) getGroup(groupPosition);

		if (entity != null) {
			tv_parent_title.setText(entity.getName());
		}

		return view;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	@Override
	public boolean hasStableIds() {
		// The ids are positions and change when clear or addData reorders the data.
		return false;
	}

	/**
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
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		// Decides which OrganizationMgr refresh the next child tap calls.
		this.type = type;
	}

}
