/*
 * Supplies the first-level menu grid, where cell 0 is always a fixed home entry and each later
 * cell shows one menu item's name and remotely loaded icon. The list starts empty and is replaced
 * only by getData, which reads first-level menus from MenuMgr.
 */
package cn.welravia.wisdom.city.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.tools.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 一级菜单gridView适配器.
 */
public class HomeLeftGridViewAdapter extends BaseAdapter {
	private List<MenuItem> menuList = new ArrayList<MenuItem>();

	private final LayoutInflater mInflater;
	private CityImageLoader loader;
	private Context context;

	public HomeLeftGridViewAdapter(Context context) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		loader = new CityImageLoader(context);
	}

	@Override
	public int getCount() {
		// One more than the list for the home cell, so an empty list still shows the home entry
		// alone.
		return menuList.size() + 1;
	}

	public void getData() {
		// Replaces the list without calling notifyDataSetChanged, so the caller must refresh the
		// grid afterwards.
		menuList = MenuMgr.getInstance().getFirstMenu(context);
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			Holder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.gridview_item_home_left, parent, false);

				holder = new Holder();
				holder.menuIcon = (ImageView) convertView
						.findViewById(R.id.menu_icon);
				holder.tv = (TextView) convertView.findViewById(R.id.menu_title);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (position == 0) {
					holder.menuIcon.setImageResource(R.drawable.home_icon);
					holder.tv.setText(context.getString(R.string.home_name));
						
			}else {
				// Shifted by one for the home cell: position 3 shows menuList.get(2).
				MenuItem menu = menuList.get(position-1);
				
				holder.tv.setText(menu.getMenuName());
				
				loader.loadUrl(holder.menuIcon, menu.getV6Icon());

			}

		} catch (Exception e) {
			Log.e(e.getMessage());
		}
		return convertView;
	}

	/**
	 * Kept in the view's tag so recycled views skip findViewById.
	 */
	static final class Holder {
		ImageView menuIcon;
		TextView tv;
	}
}
