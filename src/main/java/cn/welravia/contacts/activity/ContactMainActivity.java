/*
 * Hosts four tab fragments in a swipeable pager and keeps the indicator bar and the pager in step
 * in both directions. The bottom edit bar does not act by itself: its controls set flags on the
 * shared ContactMgr singleton and call notifyDataSetChanged. BottomEditStateObserver reads those
 * flags back to decide whether the bar is shown. initData depends on the views found in
 * initComponents, because hideBottomEditView uses checkBox and bottomEditView. onDestroy resets
 * the singleton's edit flags and unregisters the observer.
 */
package cn.welravia.contacts.activity;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.welravia.contacts.R;
import cn.welravia.contacts.adapter.ContactFragmentPagerAdapter;
import cn.welravia.contacts.base.BaseFragmentActivity;
import cn.welravia.contacts.datamgr.AccountMgr;
import cn.welravia.contacts.datamgr.ContactMgr;
import cn.welravia.contacts.fragment.CollectFragment;
import cn.welravia.contacts.fragment.ContactFragment;
import cn.welravia.contacts.fragment.MoreFragment;
import cn.welravia.contacts.fragment.SearchFragment;
import cn.welravia.contacts.widget.FragmentIndicator;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.InterceptViewPager;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;

public class ContactMainActivity extends BaseFragmentActivity {

	private InterceptViewPager mPager;
	private ArrayList<Fragment> mFragmentsList;
	private FragmentIndicator mIndicator;

	private View bottomEditView;
	private CheckBox checkBox;
	private Button sendAllBtn;
	private Button importLocalBtn;
	/**
	 * Kept so onDestroy can unregister the same instance that registerBottomEditObserver added to
	 * the singleton.
	 */
	private BottomEditStateObserver mBottomEditObserver;

	@Override
	protected int getMainContentViewId() {
		return R.layout.contact_act_main;
	}

	@Override
	protected void initComponents() {
		// indicator
		initIndicator();
		// 底部编辑视图
		initBottomEditView();
	}

	@Override
	protected void initData() {
		// 注册底部编辑状态监听
		registerBottomEditObserver();
		// view
		initViewPager();
		// 隐藏底部编辑视图
		hideBottomEditView();
		// 初始化用户信息
		initUser();
	}

	@Override
	protected void onDestroy() {
		// 隐藏底部编辑视图
		hideBottomEditView();
		// Unregistering after hideBottomEditView leaves ContactMgr with every edit flag cleared,
		// so the next screen that reads it does not start in edit mode.
		if (mBottomEditObserver != null) {
			ContactMgr.getInstance().unregisterDataSetObserver(mBottomEditObserver);
			mBottomEditObserver = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化
	 */
	private void initIndicator() {
		mIndicator = (FragmentIndicator) findViewById(R.id.indicator);
		mIndicator.setFirstTopBar();
		setIndicateListener();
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
				// Each of the three bottom-bar handlers copies the checkbox state into
				// ContactMgr's all-check flag. It then sets at most one action flag and notifies
				// every observer registered on ContactMgr.
				if (checkBox.isChecked()) {
					ContactMgr.getInstance().setAllCheck(true);
				} else {
					ContactMgr.getInstance().setAllCheck(false);
				}

				// Toggling selection clears both action flags, so the notification it sends
				// carries neither a send-all nor an import request.
				ContactMgr.getInstance().setSendAllSms(false);
				ContactMgr.getInstance().setImportLocal(false);

				ContactMgr.getInstance().notifyDataSetChanged();

			}
		});
		// 底部编辑视图群发操作
		sendAllBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (checkBox.isChecked()) {
					ContactMgr.getInstance().setAllCheck(true);
				} else {
					ContactMgr.getInstance().setAllCheck(false);
				}

				// Send-all raises only the SMS flag and passes along the current all-check state;
				// the import flag is forced off so both are never set together.
				ContactMgr.getInstance().setSendAllSms(true);
				ContactMgr.getInstance().setImportLocal(false);

				ContactMgr.getInstance().notifyDataSetChanged();

			}

		});

		// 底部编辑视图导入手机通讯录操作
		importLocalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (checkBox.isChecked()) {
					ContactMgr.getInstance().setAllCheck(true);
				} else {
					ContactMgr.getInstance().setAllCheck(false);
				}

				ContactMgr.getInstance().setSendAllSms(false);
				ContactMgr.getInstance().setImportLocal(true);

				ContactMgr.getInstance().notifyDataSetChanged();
			}
		});

		// The bar starts hidden, and this also resets ContactMgr's edit and action flags before
		// any tab reads them.
		hideBottomEditView();
	}

	/**
	 * 初始化用户
	 */
	private void initUser() {
		//指定用户
		String userName = getIntent().getStringExtra("k_icity_login_name");
		// A name in the intent updates AccountMgr and is saved under the same key. Without one,
		// the activity only shows a toast and keeps running.
		if (!StringUtil.isEmpty(userName)) {
			// 刷新用户
			AccountMgr.getInstance().refreshLoginName(userName);
			// 放入全局缓存
			SharedPreferencesUtil.setValue(mContext, "k_icity_login_name", userName);
		} else {
			CommonUtils.showToast(mActivity, R.string.contact_user_error, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 切换标签
	 */
	private void setFragmentIndicator(int which) {
		mIndicator.setIndicator(which);
	}

	/**
	 * 点击标签后, viewpager作相应的切换
	 */
	private void setIndicateListener() {
		// Looks the indicator up if this is called before initIndicator has assigned it.
		if (mIndicator == null) {
			mIndicator = (FragmentIndicator) findViewById(R.id.indicator);
		}

		mIndicator.setOnIndicateListener(new FragmentIndicator.OnIndicateListener() {
			@Override
			public void onIndicate(View v, int position) {
				// Passing false switches tabs without the smooth-scroll animation.
				mPager.setCurrentItem(position, false);
			}
		});
	}

	/**
	 * 显示底部编辑视图
	 */
	private void showBottomEditView() {
		bottomEditView.setVisibility(View.VISIBLE);
		// Removing the listener means indicator taps do not change tabs while editing;
		// hideBottomEditView attaches it again.
		mIndicator.setOnIndicateListener(null);
	}

	/**
	 * 隐藏底部编辑视图
	 */
	private void hideBottomEditView() {
		// Edit mode is cleared on both editable tabs, but notifyDataSetChanged is not called. The
		// observer that calls this method is therefore not re-entered.
		checkBox.setChecked(false);
		// 0: 通讯录, 2: 收藏
		ContactMgr.getInstance().setEdit(false, 0);
		ContactMgr.getInstance().setEdit(false, 2);
		ContactMgr.getInstance().setSendAllSms(false);
		ContactMgr.getInstance().setImportLocal(false);
		ContactMgr.getInstance().setAllCheck(false);
		bottomEditView.setVisibility(View.GONE);
		setIndicateListener();
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		mPager = (InterceptViewPager) findViewById(R.id.contact_viewpager);
		mPager.setIntercept(InterceptViewPager.INTERCEPT_TRANSVERSE);
		// With four pages, a limit of 3 keeps every fragment alive whichever page is current.
		mPager.setOffscreenPageLimit(3);

		ContactFragment contactFragment = ContactFragment.newInstance();
		SearchFragment searchFragment = SearchFragment.newInstance();
		CollectFragment collectFragment = CollectFragment.newInstance();
		MoreFragment moreFragment = MoreFragment.newInstance();

		mFragmentsList = new ArrayList<Fragment>();
		mFragmentsList.add(contactFragment);
		mFragmentsList.add(searchFragment);
		mFragmentsList.add(collectFragment);
		mFragmentsList.add(moreFragment);

		ContactFragmentPagerAdapter mAdapter = new ContactFragmentPagerAdapter(
				getSupportFragmentManager(), mFragmentsList);

		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(0); // 设置默认第一项
		mPager.setOnPageChangeListener(new ContactOnPageChangeListener());
	}

	/**
	 * ViewPager的监听器 左右滑动时改变头部
	 */
	public class ContactOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Swipes update the indicator here, while indicator taps move the pager through
			// setIndicateListener.
			setFragmentIndicator(arg0);
			// 切换fragment清除编辑状态
			clearStatus();
		}
	}

	/**
	 * 切换fragment清除编辑状态
	 */
	private void clearStatus() {
		//清除顶部
		TopUtil.updateTitle(mActivity, R.id.top_right_title, "");
		//清除底部
		ContactMgr.getInstance().setEdit(false, 0);
		ContactMgr.getInstance().setEdit(false, 2);
		ContactMgr.getInstance().setAllCheck(false);
		ContactMgr.getInstance().setSendAllSms(false);
		ContactMgr.getInstance().setImportLocal(false);
		// Clearing the show flag and then notifying makes BottomEditStateObserver take its hide
		// branch, so the bar closes through the same path as any other state change.
		ContactMgr.getInstance().setShowBottomEditView(false);
		ContactMgr.getInstance().notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// While the bar is visible, Back leaves edit mode and restores the edit icon instead of
		// closing the activity.
		if (bottomEditView != null && bottomEditView.isShown()) {
			TopUtil.updateRight(mActivity, R.id.top_right, R.drawable.contact_edit_btn_selector);
			clearStatus();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 底部编辑状态监听
	 */
	class BottomEditStateObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			boolean shoBottom = ContactMgr.getInstance().isShowBottomEditView();
			// The bar is shown only when the show flag is set and the editing tab is 0 or 2. For
			// example, show=true with which=1 still hides it.
			int which = ContactMgr.getInstance().whicIsEdit();

			if (shoBottom && (which == 0 || which == 2)) {
				showBottomEditView();
			} else {
				hideBottomEditView();
			}
		}
	}

	/**
	 * 注册底部编辑状态监听
	 */
	protected void registerBottomEditObserver() {
		mBottomEditObserver = new BottomEditStateObserver();
		ContactMgr.getInstance().registerDataSetObserver(mBottomEditObserver);
	}

}
