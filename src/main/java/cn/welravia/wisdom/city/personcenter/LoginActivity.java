/*
 * Signs the user in with a mobile number and password. A tap on the login button checks both
 * fields, then posts them with a product id to the login address. LoginCallBack takes the reply:
 * on success it saves the mobile in AccountMgr, otherwise it shows the server's message. After a
 * success the screen closes, first opening the bind screen when the starting intent asked for it.
 */
package cn.welravia.wisdom.city.personcenter;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面：手机号和密码登录，成功后记下手机号；带k_bind_tag时接着打开绑定页面
 */
public class LoginActivity extends WisdomCityActivity {
	private EditText mMobileEdit;
	private EditText mPasswordEdit;
	private Button mLoginBtn;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_login;
	}

	@Override
	protected void initComponents() {
		mMobileEdit = (EditText) findViewById(R.id.mobile);
		mPasswordEdit = (EditText) findViewById(R.id.password);
		mLoginBtn = (Button) findViewById(R.id.login);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(this, R.id.top_title, R.string.home_login);
		mLoginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	/**
	 * 登录
	 */
	private void login() {
		// Both fields are trimmed, so a field of only spaces counts as empty and surrounding
		// spaces never reach the server.
		String mobile = mMobileEdit.getText().toString().trim();
		String password = mPasswordEdit.getText().toString().trim();
		Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
		// The mobile is checked first; when both fields are empty, only the mobile field shows its
		// error and shakes.
		if (StringUtil.isEmpty(mobile)) {
			CommonUtils.showErrorByEditText(mMobileEdit,
					getString(R.string.login_mobile_empty), shake);
		} else if (StringUtil.isEmpty(password)) {
			CommonUtils.showErrorByEditText(mPasswordEdit,
					getString(R.string.login_password_empty), shake);
		} else {
			// LoginCallBack closes this dialog in both call and onNetWorkError.
			showProgressDialog(getString(R.string.login_process));
			CommonTask task = CommonTask.newInstance(new LoginCallBack(mobile), BaseResp.class);
			Map<String, String> params = new HashMap<String, String>();
			params.put("productId", getString(R.string.version_name_update));
			params.put("mobilePhone", mobile);
			params.put("password", password);
			task.setParams(params, Config.UrlConfig.URL_LOGIN);
			task.execute();
		}
	}

	class LoginCallBack implements HttpCallBack<BaseResp> {
		/**
		 * The mobile as it was when the request went out, so an edit made while waiting does not
		 * change what is saved.
		 */
		private String mMobile;

		LoginCallBack(String mobile) {
			mMobile = mobile;
		}

		@Override
		public void call(BaseResp resp) {
			dismissProgressDialog();
			if (resp.isSuccess()) {
				AccountMgr.getInstance().setMobile(mContext, mMobile);
				onLoginSuccess();
			} else {
				CommonUtils.showToast(mActivity, resp.getDesc(), Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void onNetWorkError() {
			dismissProgressDialog();
		}

		@Override
		public void progress(Object... values) {
		}
	}

	private void onLoginSuccess() {
		// The extra defaults to false, so a plain login just closes the screen.
		if (getIntent().getBooleanExtra("k_bind_tag", false)) {
			Intent intent = new Intent(mActivity, BindAccountActivity.class);
			intent.putExtra("k_return_title", getString(R.string.person_center_user_center));
			startActivity(intent);
		}
		finish();
	}
}
