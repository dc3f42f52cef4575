/*
 * Home screen where a grid of first-level menus switches between the home section and a list of
 * the chosen menu's children. initComponents looks up the views and sets the click handlers.
 * initData fills the menu and hot grids, adds the stored widget menu if there is one, and starts
 * the advertising and commonly used requests. Their callbacks run on the main thread and fill the
 * ad pager and the commonly used grid. A tap in either app grid launches that menu with the home
 * name as return title.
 */
package cn.welravia.wisdom.city.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.welravia.animation.ActivityAnimation;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.bo.CommonlyUseBo;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.adapter.AdvertisingViewPagerAdapter;
import cn.welravia.wisdom.city.home.adapter.HomeCenterGridAdapter;
import cn.welravia.wisdom.city.home.adapter.HomeCenterListAdapter;
import cn.welravia.wisdom.city.home.adapter.HomeCommonlyGridViewAdapter;
import cn.welravia.wisdom.city.home.adapter.HomeLeftGridViewAdapter;
import cn.welravia.wisdom.city.home.bo.AdvertisingBo;
import cn.welravia.wisdom.city.home.entity.AdvertisingEntity;
import cn.welravia.wisdom.city.home.widget.PlainTextWidget;
import cn.welravia.wisdom.city.personcenter.PersonCenterActivity;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.AppMgrUtils;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

/**
 * 首页：上方一级菜单，首页项显示广告、常用应用、热门推荐和组件，其他项显示该菜单的二级菜单
 */
public class HomePageActivity extends WisdomCityActivity {
	private GridView mFirstMenuGrid;
	private View mHomeLayout;
	private ListView mSecondMenuList;
	private ViewPager mAdvPager;
	private GridView mCommonlyGrid;
	private GridView mHotGrid;
	private LinearLayout mWidgetLayout;

	/**
	 * Shared by the commonly used and hot grids; a null item is ignored.
	 */
	private final AdapterView.OnItemClickListener mMenuClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 常用应用未加载时, 空格子里没有应用
			MenuItem item;
			try {
				item = (MenuItem) parent.getAdapter().getItem(position);
			} catch (IndexOutOfBoundsException e) {
				return;
			}
			if (item != null) {
				AppMgrUtils.launchAPP(mActivity, item, R.string.home_name);
			}
		}
	};

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_home_page;
	}

	@Override
	protected void initComponents() {
		mFirstMenuGrid = (GridView) findViewById(R.id.meun_navigation);
		mHomeLayout = findViewById(R.id.center_layout);
		mSecondMenuList = (ListView) findViewById(R.id.home_menu_list);
		mAdvPager = (ViewPager) findViewById(R.id.advertising);
		mCommonlyGrid = (GridView) findViewById(R.id.home_menu_commonly_grid);
		mHotGrid = (GridView) findViewById(R.id.home_menu_hot_grid);
		mWidgetLayout = (LinearLayout) findViewById(R.id.home_widget);
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.app_name);
		// Home hides the return button that WisdomCityActivity wires up.
		TopUtil.HideView(mActivity, R.id.btn_return);

		mFirstMenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showMenu(position);
			}
		});
		mCommonlyGrid.setOnItemClickListener(mMenuClick);
		mHotGrid.setOnItemClickListener(mMenuClick);
		// 个人中心
		findViewById(R.id.user_center).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PersonCenterActivity.class);
				// Lets the person centre's return button show the home title.
				intent.putExtra("k_return_title", getString(R.string.home_name));
				startActivity(intent);
				ActivityAnimation.PendingTransitionIn(mActivity);
			}
		});
	}

	@Override
	protected void initData() {
		HomeLeftGridViewAdapter firstMenuAdapter = new HomeLeftGridViewAdapter(mActivity);
		// getData is called before the adapter is set on the grid.
		firstMenuAdapter.getData();
		mFirstMenuGrid.setAdapter(firstMenuAdapter);
		mHotGrid.setAdapter(new HomeCenterGridAdapter(mActivity));

		MenuItem widgetMenu = MenuMgr.getInstance().getWidgetMenu(mContext);
		// With no stored widget menu, the widget area stays empty.
		if (widgetMenu != null) {
			PlainTextWidget widget = new PlainTextWidget(mActivity);
			widget.setParams(widgetMenu.getMenuId(), widgetMenu.getMenuName());
			mWidgetLayout.addView(widget);
			// refresh is called after addView, so the widget is already in the layout.
			widget.refresh();
		}

		new AdvertisingBo().getAdvertising(mContext, new AdvertisingCallBack());
		new CommonlyUseBo().request(MenuMgr.getInstance().getCityCode(mContext), new CommonlyUseCallBack());
	}

	class AdvertisingCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {
			// A failed or unreachable request leaves the pager without an adapter.
			if (resp.isSuccess()) {
				mAdvPager.setAdapter(new AdvertisingViewPagerAdapter(mActivity,
						((AdvertisingEntity) resp.getObj()).getAdvs()));
			}
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void progress(Object... values) {
		}
	}

	/**
	 * 常用应用：服务器应答后显示，连不上时显示之前保存的
	 */
	class CommonlyUseCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {
			// Rebuilt on every reply, successful or not; CommonlyUseBo has already stored a
			// success in CommonlyUseMgr by the time this runs.
			mCommonlyGrid.setAdapter(new HomeCommonlyGridViewAdapter(mActivity));
		}

		@Override
		public void onNetWorkError() {
			mCommonlyGrid.setAdapter(new HomeCommonlyGridViewAdapter(mActivity));
		}

		@Override
		public void progress(Object... values) {
		}
	}

	/**
	 * Entry 0 shows home, entry n the second-level menus of first-level menu n.
	 */
	private void showMenu(int position) {
		// Entry 0 shows home and leaves the list's old adapter in place.
		if (position == 0) {
			mHomeLayout.setVisibility(View.VISIBLE);
			mSecondMenuList.setVisibility(View.GONE);
			return;
		}
		// Shifted by one for the home entry, so tapping entry 3 shows the children of stored
		// first-level menu index 2. The list is read again on each tap, so it must still have that
		// many entries.
		MenuItem first = MenuMgr.getInstance().getFirstMenu(mContext).get(position - 1);
		mSecondMenuList.setAdapter(new HomeCenterListAdapter(mActivity,
				MenuMgr.getInstance().getThirdMenu(mContext, first.getMenuId())));
		mHomeLayout.setVisibility(View.GONE);
		mSecondMenuList.setVisibility(View.VISIBLE);
	}
}
