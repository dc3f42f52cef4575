/*
 * Shows the current city's commonly used apps in a grid and opens one when tapped. initData reads
 * the list once from CommonlyUseMgr for the city MenuMgr reports, and the adapter draws each
 * entry's name and icon from that list. A tap hands the same entry to AppMgrUtils, with this
 * screen's title as the return text.
 */
package cn.welravia.wisdom.city.myapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.datamgr.CommonlyUseMgr;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.AppMgrUtils;
import cn.welravia.wisdom.city.utils.CityImageLoader;

import java.util.List;

/**
 * 我的应用：城市的常用应用，点击打开
 */
public class MyAppActivity extends WisdomCityActivity {
	private GridView mGridView;
	private List<MenuItem> mApps;
	private CityImageLoader mLoader;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_myapp_edit;
	}

	@Override
	protected void initComponents() {
		mGridView = (GridView) findViewById(R.id.myapp_list);
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.myapp_title);
	}

	@Override
	protected void initData() {
		// The loader is made before the adapter is set, since getView uses it for every cell.
		mLoader = new CityImageLoader(mContext);
		mApps = CommonlyUseMgr.getInstance()
				.getCommUse(mActivity, MenuMgr.getInstance().getCityCode(mContext)).getCommonApp();
		mGridView.setAdapter(new MyAppAdapter());
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mApps directly, because the adapter lists the apps in the
				// same order.
				AppMgrUtils.launchAPP(mActivity, mApps.get(position), R.string.myapp_title);
			}
		});
	}

	private class MyAppAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mApps.size();
		}

		@Override
		public Object getItem(int position) {
			return mApps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are recycled, and loadUrl tags the icon view with its new address, so an icon
			// still loading for the cell's old app is dropped instead of shown.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.gridview_item_home, parent, false);
			}
			MenuItem app = mApps.get(position);
			((TextView) convertView.findViewById(R.id.gird_item_content)).setText(app.getMenuName());
			mLoader.loadUrl((ImageView) convertView.findViewById(R.id.gird_item_indicator), app.getV6Icon());
			return convertView;
		}
	}
}
