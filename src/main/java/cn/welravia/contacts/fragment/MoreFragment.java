/*
 * Shows the more tab, whose only interactive element is an edit row that opens
 * PersonalInfoActivity. The page loads no data, so initData stays empty and all work happens in
 * setOnCreateView, which inflates the layout and wires the click.
 */
package cn.welravia.contacts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.welravia.contacts.R;
import cn.welravia.contacts.activity.PersonalInfoActivity;
import cn.welravia.contacts.base.BaseFragment;

/**
 * 类描述：通信录更多界面fragment
 */
public class MoreFragment extends BaseFragment {

	private View baseView;
	private RelativeLayout mEditLayout;

	public static MoreFragment newInstance() {
		MoreFragment instance = new MoreFragment();
		return instance;
	}

	public static MoreFragment newInstance(Bundle args) {
		MoreFragment instance = new MoreFragment();
		instance.setArguments(args);
		return instance;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected View setOnCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseView = inflater.inflate(R.layout.contact_fragment_more, container,
				false);
		mEditLayout = (RelativeLayout) baseView
				.findViewById(R.id.contact_edit_layout);
		mEditLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The return title passed is the more tab label, the same pattern the contacts
				// page search entry uses.
				Intent  intent = new Intent(mActivity,PersonalInfoActivity.class);
				intent.putExtra("k_return_title",
						getString(R.string.tab_more));
				startActivity(intent);
				
			}
		});
		return baseView;
	}
}
