/*
 * Screen where the user enters an account number and password to unbind the account tied to the
 * current mobile number. unBindUser checks both fields, then sends a request through CommonTask,
 * and UnBindCallBack handles the reply. The reply switches the screen between the form view and
 * the result view. On success the callback also clears the stored bind flag and replaces the
 * cached account with an empty XmuAccount. Two other buttons open the bind-account or login screen
 * and close this one.
 */
package cn.welravia.wisdom.city.personcenter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * 解绑页面
 */
public class UnBindAccountActivity extends WisdomCityActivity {
    private EditText bindNo;
    private EditText bindPwd;
    private Button unBindBtn;
    private Button bindNewUser;
    private Button bindNewPhone;
    private View unBindView;
    private View unBindResultView;

    @Override
    public void finish() {
        super.finish();
        // The exit transition runs after super.finish(), so every close uses it, including the
        // ones in bindNewUser and bindNewPhone.
        ActivityAnimation.HomePendingTransitionOut(mActivity);
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.act_unbind_account;
    }

    @Override
    protected void initComponents() {
        bindNo = (EditText) findViewById(R.id.bind_account_no);
        bindPwd = (EditText) findViewById(R.id.bind_account_password);
        unBindBtn = (Button) findViewById(R.id.unbind_account_btn);
        unBindView = findViewById(R.id.unbind_layout);
        unBindResultView = findViewById(R.id.unbind_result_layout);

        bindNewUser = (Button) findViewById(R.id.bind_new_account);
        bindNewPhone = (Button) findViewById(R.id.bind_new_phone);
    }

    @Override
    protected void initData() {
        TopUtil.updateTitle(this, R.id.top_title, R.string.unbind_account);
        // One listener class serves all three buttons and dispatches on the clicked view's id;
        // each button gets its own stateless instance.
        unBindBtn.setOnClickListener(new UnBindListener());
        bindNewUser.setOnClickListener(new UnBindListener());
        bindNewPhone.setOnClickListener(new UnBindListener());
    }

    class UnBindListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.unbind_account_btn) {
                unBindUser();
            } else if (v.getId() == R.id.bind_new_account) {
                bindNewUser();
            } else if (v.getId() == R.id.bind_new_phone) {
                bindNewPhone();
            }
        }
    }

    /**
     * 解绑
     */
    private void unBindUser() {
        String stuNo = bindNo.getText().toString().trim();
        String pwd = bindPwd.getText().toString().trim();
        Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
        // Both fields are trimmed first, so input of only spaces reaches these checks as an empty
        // string. The number is checked before the password, so only the first empty field shakes
        // and shows its error.
        if (StringUtil.isEmpty(stuNo)) {
            CommonUtils.showErrorByEditText(bindNo,
                    getString(R.string.bind_stu_no_empty), shake);
        } else if (StringUtil.isEmpty(pwd)) {
            CommonUtils.showErrorByEditText(bindPwd,
                    getString(R.string.login_password_empty), shake);
        } else {
            // The dialog stays up until a callback path calls showSuccessResult or showFailResult,
            // each of which dismisses it.
            showProgressDialog();
            String productId = getString(R.string.version_name_update);
            // The same mobile number keys the local bind flag in BindBo.setBindFlag, so the server
            // request and the local flag refer to one phone.
            String phone = AccountMgr.getInstance().getMobile(mContext);
            CommonTask task = CommonTask.newInstance(new UnBindCallBack(),
                    BaseResp.class);
            Map<String, String> params = new HashMap<String, String>();
            params.put("productId", productId);
            params.put("orgCode", "");
            params.put("mobilePhone", phone);
            params.put("loginName", stuNo);
            params.put("password", pwd);
            task.setParams(params, Config.UrlConfig.URL_UNBIND_ACCOUNT);
            task.execute();
        }
    }

    class UnBindCallBack implements HttpCallBack<BaseResp> {
        @Override
        public void call(BaseResp resp) {
            if (resp.isSuccess()) {
                showSuccessResult();
                // The result view is shown first, then the per-phone bind flag is set to false and
                // the cached account is replaced by an empty XmuAccount.
                BindBo bo = new BindBo(mActivity);
                bo.setBindFlag(false);
                AccountMgr.getInstance().refreshXmuAccount(new XmuAccount());
            } else {
                // A server-side failure shows the server's description as a toast and returns to
                // the form so the user can retry.
                CommonUtils.showToast(mActivity, resp.getDesc(),
                        Toast.LENGTH_SHORT);
                showFailResult();
            }
        }

        @Override
        public void progress(Object... args) {
        }

        @Override
        public void onNetWorkError() {
            // A network error shows no message; it only restores the form and hides the dialog.
            showFailResult();
        }
    }

    /**
     * 解绑失败
     */
    public void showFailResult() {
        dismissProgressDialog();
        // The form and the result view are always toggled together, so exactly one of them is
        // visible.
        unBindView.setVisibility(View.VISIBLE);
        unBindResultView.setVisibility(View.GONE);
    }

    /**
     * 解绑成功
     */
    public void showSuccessResult() {
        dismissProgressDialog();
        unBindView.setVisibility(View.GONE);
        unBindResultView.setVisibility(View.VISIBLE);
    }

    /**
     * 重新绑定新账户
     */
    public void bindNewUser() {
        Intent intent = new Intent(mActivity, BindAccountActivity.class);
        // The next screen receives the user-center title under "k_return_title".
        intent.putExtra("k_return_title",
                getString(R.string.person_center_user_center));
        startActivity(intent);
        // Finishing after starting the next screen removes this one from the back stack and plays
        // the exit animation from finish().
        finish();
    }

    /**
     * 重新绑定手机号
     */
    public void bindNewPhone() {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.putExtra("k_return_title",
                getString(R.string.person_center_user_center));
        startActivity(intent);
        finish();
    }

}
