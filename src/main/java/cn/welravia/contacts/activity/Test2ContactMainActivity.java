/*
 * Hosts four fragments declared in the layout and switches between them with a FragmentIndicator:
 * initData shows the first one, and each indicator tap hides all four and then shows the chosen
 * one. The fragments it finds are also published through the static mFragments array, which
 * onDestroy clears only if the array still belongs to this instance.
 */
package cn.welravia.contacts.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.welravia.contacts.R;
import cn.welravia.contacts.base.BaseFragmentActivity;
import cn.welravia.contacts.widget.FragmentIndicator;

/**
 * 通讯录主界面
 */
@Deprecated
public class Test2ContactMainActivity extends BaseFragmentActivity {

	/**
	 * Shared by every instance and replaced on each call to setFragmentIndicator, so it always
	 * holds the fragments of the last activity that ran it, until that activity is destroyed.
	 */
	public static Fragment[] mFragments;

	/** The array this instance stored in mFragments. */
	private Fragment[] mOwnFragments;

	/**
	 * 初始化指示器
	 * 
	 */
	private void setFragmentIndicator(int whichIsDefault) {
		final FragmentManager fragmentManager = getSupportFragmentManager();
		// A new array is made on each call, and mOwnFragments keeps it, so onDestroy can tell
		// whether a later instance has replaced the shared field since then.
		mFragments = new Fragment[4];
		mOwnFragments = mFragments;

		mFragments[0] = fragmentManager.findFragmentById(R.id.fragment_contact);
		mFragments[1] = fragmentManager.findFragmentById(R.id.fragment_search);
		mFragments[2] = fragmentManager.findFragmentById(R.id.fragment_collect);
		mFragments[3] = fragmentManager.findFragmentById(R.id.fragment_more);

		// whichIsDefault indexes the four-slot array, so it must be 0 to 3; hiding all four first
		// leaves exactly one visible.
		fragmentManager.beginTransaction().hide(mFragments[0])
				.hide(mFragments[1]).hide(mFragments[2]).hide(mFragments[3])
				.show(mFragments[whichIsDefault]).commit();
		FragmentIndicator indicator = (FragmentIndicator) this
				.findViewById(R.id.indicator);
		// Sets the indicator's own selected state to match the fragment that was just shown.
		indicator.setIndicator(whichIsDefault);
		indicator.setOnIndicateListener(new FragmentIndicator.OnIndicateListener() {

			@Override
			public void onIndicate(View v, int which) {
				// The static field is read when the tap happens, so the tap uses whichever array
				// was stored last, not always the one this method built.
				fragmentManager.beginTransaction().hide(mFragments[0])
						.hide(mFragments[1]).hide(mFragments[2])
						.hide(mFragments[3]).show(mFragments[which]).commit();
			}
		});
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.contact_act_main_test;
	}

	@Override
	protected void initComponents() {
	}

	@Override
	protected void initData() {
		setFragmentIndicator(0);
	}

	@Override
	protected void onDestroy() {
		// This is a reference comparison, so a newer instance's array is left in place when an
		// older activity is destroyed.
		if (mFragments == mOwnFragments) {
			mFragments = null;
		}
		mOwnFragments = null;
		super.onDestroy();
	}

}
