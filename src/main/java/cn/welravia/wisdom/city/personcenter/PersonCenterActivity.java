/*
 * Shows the user center with three entries that share one click listener. Exit leaves the app,
 * while bind and unbind open their account screens with the user center title as the return text.
 */
package cn.welravia.wisdom.city.personcenter;

import android.content.Intent;
import android.view.View;

import cn.welravia.animation.ActivityAnimation;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;

/**
 * 个人中心: 绑定账号, 解除绑定, 退出
 */
public class PersonCenterActivity extends WisdomCityActivity {

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_person_center_main;
	}

	@Override
	protected void initComponents() {
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.person_center_user_center);
		EntryListener listener = new EntryListener();
		findViewById(R.id.personcenter_relevance).setOnClickListener(listener);
		findViewById(R.id.personcenter_unbind).setOnClickListener(listener);
		findViewById(R.id.personcenter_btn_eixt).setOnClickListener(listener);
	}

	@Override
	protected void initData() {
	}

	class EntryListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Exit is handled first and returns, so every other click opens one of the two account
			// screens.
			if (v.getId() == R.id.personcenter_btn_eixt) {
				exitApp();
				return;
			}
			// Any id other than the bind entry's, including the unbind entry's, opens the unbind
			// screen, which then gets k_bind_tag false.
			boolean bind = v.getId() == R.id.personcenter_relevance;
			Intent intent = new Intent(mActivity, bind ? BindAccountActivity.class : UnBindAccountActivity.class);
			intent.putExtra("k_return_title", getString(R.string.person_center_user_center));
			// 登录后回到绑定页
			intent.putExtra("k_bind_tag", bind);
			startActivity(intent);
			ActivityAnimation.PendingTransitionIn(mActivity);
		}

	}
}
