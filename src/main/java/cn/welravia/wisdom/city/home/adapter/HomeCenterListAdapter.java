/*
 * Lists second-level home menus, each row showing the menu name above a non-scrolling grid of its
 * third-level menus. getView creates a new HomeCenterGridAdapter for the row's menu id on each
 * call, so the grid reads its items from MenuMgr at bind time. Tapping a grid cell launches that
 * cell's MenuItem through AppMgrUtils with the home name string.
 */
package cn.welravia.wisdom.city.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.widget.GridNoScrollView;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.AppMgrUtils;
import cn.welravia.wisdom.tools.Log;

import java.util.Collections;
import java.util.List;

/**
 * 首页中间adapter
 */
public class HomeCenterListAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;

	private Activity activity;

	/**
	 * Public. A null list passed in is replaced by an immutable empty list, so getCount returns 0
	 * instead of throwing.
	 */
	public List<MenuItem> menuList;

	static final class Holder {
		TextView secondMenuName;
		GridNoScrollView gridView;
	}

	public HomeCenterListAdapter(Activity activity, List<MenuItem> menuList) {
		super();
		this.mInflater = activity.getLayoutInflater();
		this.activity = activity;
		if (menuList != null) {
			this.menuList = menuList;
		} else {
			this.menuList = Collections.emptyList();
		}
	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		try {
			Holder holder;
			if (convertView != null) {
				v = convertView;
				// A recycled view is assumed to carry the Holder set below.
				holder = (Holder) v.getTag();
			} else {
				v = mInflater
						.inflate(R.layout.listview_item_home, parent, false);
				holder = new Holder();
				holder.gridView = (GridNoScrollView) v
						.findViewById(R.id.home_menu_grid);
				holder.secondMenuName = (TextView) v
						.findViewById(R.id.second_menu_name);
				v.setTag(holder);
			}

			MenuItem item = menuList.get(position);

			holder.secondMenuName.setText(item.getMenuName());
			holder.secondMenuName.setVisibility(View.VISIBLE);

			// 三级菜单
			HomeCenterGridAdapter adapter = new HomeCenterGridAdapter(activity,
					item.getMenuId());
			// Setting a fresh adapter on each bind replaces whatever grid a recycled row showed
			// before.
			holder.gridView.setAdapter(adapter);

			// -- GridViewOnItemClickListener
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// This position is the grid cell index, which shadows the row position, and
					// the item comes from the grid's own adapter.
					MenuItem menuItem = (MenuItem) parent.getAdapter().getItem(
							position);
					AppMgrUtils.launchAPP(activity, menuItem,
							activity.getString(R.string.home_name));
				}
			});

			return v;
		} catch (Exception e) {
			// Only the message is logged, and v is returned as it stands, possibly null or only
			// partly bound.
			Log.e(e.getMessage());
		}
		return v;
	}

}
