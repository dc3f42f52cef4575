/*
 * Binds a login name and password to the mobile number stored for the current user. If no mobile
 * is stored, the screen hands off to LoginActivity and closes. Otherwise tapping the button runs
 * bindUser, which checks the two fields and posts them with the mobile to the bind URL. A
 * successful reply starts a bind-info lookup whose callback saves the returned XmuAccount and sets
 * the bind flag, while the screen itself closes at once. A failed reply or network error clears
 * the bind flag.
 */
package cn.welravia.wisdom.city.personcenter;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.animation.ActivityAnimation;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.personcenter.bo.BindBo;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.XmuAccount;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class BindAccountActivity extends WisdomCityActivity {

	/**
	 * Read once in initData and sent as the mobilePhone parameter.
	 */
	private String mobile;
	private TextView bindPhone;
	private EditText bindNo;
	private EditText bindPwd;
	private Button bindBtn;
	/**
	 * Only created when a mobile is present; BindCallBack uses it to clear the bind flag on
	 * failure.
	 */
	private BindBo bindBo;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_bind_account;
	}

	@Override
	protected void initComponents() {
		bindPhone = (TextView) findViewById(R.id.bind_user_phone);
		bindNo = (EditText) findViewById(R.id.bind_account_no);
		bindPwd = (EditText) findViewById(R.id.bind_account_password);
		bindBtn = (Button) findViewById(R.id.bind_account_btn);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(this, R.id.top_title, R.string.bind_account_title);
		mobile = AccountMgr.getInstance().getMobile(mContext);
		// With no mobile the click listener is never attached, so bindUser cannot run while mobile
		// and bindBo are unset.
		if (StringUtil.isEmpty(mobile)) {
			switch2LoginActivity();
		} else {
			bindPhone.setText(mobile);
			bindBtn.setOnClickListener(new BindListener());
			bindBo = new BindBo(mActivity);
		}

	}

	private void switch2LoginActivity() {
		// Passes the caller's k_bind_tag (default false) on to the login screen unchanged.
		boolean bindTag = getIntent().getBooleanExtra(
				"k_bind_tag", false);
		Intent intent = new Intent(mActivity, LoginActivity.class);
		intent.putExtra("k_return_title",
				getString(R.string.person_center_user_center));
		intent.putExtra("k_bind_tag", bindTag);
		startActivity(intent);
		finish();
		ActivityAnimation.HomePendingTransitionIn(mActivity);
	}

	@Override
	public void finish() {
		// Every close of this screen, including the redirect and the post-bind close, plays the
		// exit animation.
		super.finish();
		ActivityAnimation.HomePendingTransitionOut(mActivity);
	}

	class BindListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			bindUser();
		}

	}

	/**
	 * Login name is checked before password, and only the first empty field is flagged and shaken.
	 * Values are trimmed first, so whitespace-only input counts as empty.
	 */
	public void bindUser() {
		String orgCode = "";
		String productId = getString(R.string.version_name_update);
		String verifyCode = "";
		String loginName = bindNo.getText().toString().trim();
		String password = bindPwd.getText().toString().trim();
		Animation shake = AnimationUtils
				.loadAnimation(mContext, R.anim.shake);
		if (StringUtil.isEmpty(loginName)) {
			CommonUtils.showErrorByEditText(bindNo,
					getString(R.string.bind_stu_no_empty), shake);
		} else if (StringUtil.isEmpty(password)) {
			CommonUtils.showErrorByEditText(bindPwd,
					getString(R.string.login_password_empty), shake);
		} else {
			// The dialog opens only once a request is sent; both BindCallBack paths close it.
			this.showProgressDialog();
			CommonTask task = CommonTask.newInstance(new BindCallBack(),
					BaseResp.class);
			Map<String, String> params = new HashMap<String, String>();
			params.put("productId", productId);
			params.put("orgCode", orgCode);
			params.put("mobilePhone", mobile);
			params.put("loginName", loginName);
			params.put("password", password);
			params.put("verifyCode", verifyCode);
			task.setParams(params, Config.UrlConfig.URL_BIND_ACCOUNT);
			task.execute();
		}
	}

	class BindCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... values) {

		}

		@Override
		public void call(BaseResp resp) {
			// The bind-info lookup is started before the screen finishes, and its result is
			// handled later in GetBindInfoCallBack.
			if (resp.isSuccess()) {
				getBindInfo();
				CommonUtils.showToast(mActivity, R.string.bind_success_tip,
						Toast.LENGTH_SHORT);
				BindAccountActivity.this.finish();
			} else {
				// Shows the server's description as the error message.
				bindBo.setBindFlag(false);
				CommonUtils.showToast(mActivity, resp.getDesc(),
						Toast.LENGTH_SHORT);
			}
			BindAccountActivity.this.dismissProgressDialog();
		}

		@Override
		public void onNetWorkError() {
			// Clears the flag without a toast.
			BindAccountActivity.this.dismissProgressDialog();
			bindBo.setBindFlag(false);
		}

	}

	private void getBindInfo() {
		// A separate instance from the field, carrying the callback that receives the bind info.
		BindBo bindBo = new BindBo(mActivity, new GetBindInfoCallBack());
		bindBo.showBindView();
	}

	class GetBindInfoCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... values) {
		}

		@Override
		public void call(BaseResp resp) {
			// Stores the returned account and sets the flag true; any other reply sets it false. A
			// network error leaves the flag untouched.
			if (resp.isSuccess()) {
				XmuAccount xmuAccount = (XmuAccount) resp.getObj();
				AccountMgr.getInstance().refreshXmuAccount(xmuAccount);
				BindBo bindBo = new BindBo(mActivity);
				bindBo.setBindFlag(true);
			} else {
				BindBo bindBo = new BindBo(mActivity);
				bindBo.setBindFlag(false);
			}
		}

		@Override
		public void onNetWorkError() {
		}
	}
}
