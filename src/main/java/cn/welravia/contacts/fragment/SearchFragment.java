/*
 * Lets the user narrow a contact search by a parent organization and an optional child department,
 * then opens ConditionSearchActivity with a keyword and a department id. Both choices are made in
 * OrganizationActivity and come back through the shared OrganizationMgr singleton, not through
 * activity results. Two DataSetObserver subclasses read that singleton and update labels, the
 * second-condition row and the indicator/clear icons. The observers are registered in initData and
 * removed in onDestroyView, so they only touch views while the view hierarchy from setOnCreateView
 * exists.
 */
package cn.welravia.contacts.fragment;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.contacts.R;
import cn.welravia.contacts.activity.ConditionSearchActivity;
import cn.welravia.contacts.activity.OrganizationActivity;
import cn.welravia.contacts.base.BaseFragment;
import cn.welravia.contacts.datamgr.OrganizationMgr;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

/***
 * 地址簿查询Fragment
 */

public class SearchFragment extends BaseFragment {

    private View contentView;

    private TextView mOrgName;

    /**
     * Department the search is scoped to; observers, clear handlers and click handlers overwrite
     * it, and the search click recomputes it from OrganizationMgr before use.
     */
    private String departmentId = "";

    private ImageView mChildDeleteBtn;

    private ImageView mChildIndicator;

    private RelativeLayout mConditionOneLayout;

    private RelativeLayout mConditionTwoLayout;

    private TextView mDepartmentName;

    private EditText mKeyWord;

    private ImageView mParentDeleteBtn;

    private ImageView mParentIndicator;

    private Button mSearch;

    /**
     * Both observers are held in fields so the same instances can be unregistered in
     * onDestroyView.
     */
    private OrgStateObserver mOrgObserver;

    private DepartmentObserver mDepartmentObserver;


    /***
     * 选择机构
     */
    private void chooseOrganization(String departId) {
        // With a non-empty id the picker gets it as "departmentId", which the second-condition
        // click uses to browse under the chosen parent; an empty id adds no extra.
        Intent intent = new Intent(mActivity, OrganizationActivity.class);
        if (!StringUtil.isEmpty(departId)) {
            intent.putExtra("departmentId", departId);
        }
        intent.putExtra("k_return_title", getString(R.string.tab_search));
        startActivity(intent);
    }

    /***
     * 清除第二个查询条件
     */
    private void clearChildDefault() {
        mDepartmentName.setText(R.string.contact_search_condition_two);
        // Removing only the child choice falls back to the parent's id, and clearing the second id
        // in the manager makes the search click fall back to the parent too.
        this.departmentId = OrganizationMgr.getInstance().getParentDepartId();
        OrganizationMgr.getInstance().setSecondDepartmentId("");
        hideChildDeleteBtn();
    }

    /***
     * 清除第一个查询条件
     */
    private void clearParentDefault() {
        // The child choice depends on the parent, so both ids are cleared and the second-condition
        // row is hidden.
        hideParentDeleteBtn();
        OrganizationMgr.getInstance().setParentDepartId("");
        OrganizationMgr.getInstance().setSecondDepartmentId("");
        this.departmentId = "";
        mOrgName.setText(R.string.contact_search_condition_one);
        mDepartmentName.setText(R.string.contact_search_condition_two);
        mConditionTwoLayout.setVisibility(View.GONE);
    }

    /**
     * The indicator and the clear icon alternate, so exactly one of each pair is visible after any
     * show/hide call.
     */
    private void hideChildDeleteBtn() {
        mChildIndicator.setVisibility(View.VISIBLE);
        mChildDeleteBtn.setVisibility(View.GONE);
    }

    private void hideParentDeleteBtn() {
        mParentIndicator.setVisibility(View.VISIBLE);
        mParentDeleteBtn.setVisibility(View.GONE);
    }

    /***
     * 获取默认的SearchFragment
     */
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /***
     * 获取SearchFragment
     */
    public static SearchFragment newInstance(Bundle bundle) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showChildDeleteBtn() {
        mChildIndicator.setVisibility(View.GONE);
        mChildDeleteBtn.setVisibility(View.VISIBLE);
    }

    private void showParentDeleteBtn() {
        mParentIndicator.setVisibility(View.GONE);
        mParentDeleteBtn.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        // Each call adds a new pair of observers to the shared OrganizationMgr instance;
        // onDestroyView removes them.
        registerDataSetObserver();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /***
     * 注册数据变更观察者
     */
    protected void registerDataSetObserver() {
        // Each registration creates fresh observer instances, replacing any held in the fields.
        mOrgObserver = new OrgStateObserver();
        mDepartmentObserver = new DepartmentObserver();
        OrganizationMgr.getInstance().registerDataSetObserver(mOrgObserver);
        OrganizationMgr.getInstance().registerDataSetObserver(mDepartmentObserver);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super so no notification reaches views that are being torn down.
        OrganizationMgr.getInstance().unregisterDataSetObserver(mOrgObserver);
        OrganizationMgr.getInstance().unregisterDataSetObserver(mDepartmentObserver);
        super.onDestroyView();
    }

    @Override
    protected View setOnCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        contentView = inflater.inflate(R.layout.contact_fragment_search, container,
                false);
        mOrgName = (TextView) contentView.findViewById(R.id.contact_search_orgname);
        mDepartmentName = (TextView) contentView.findViewById(R.id.contact_search_departmentname);
        mKeyWord = (EditText) contentView.findViewById(R.id.fragment_search_content);
        mSearch = (Button) contentView.findViewById(R.id.contact_search_btn);
        mParentIndicator = (ImageView) contentView.findViewById(R.id.contact_search_parent_indicator);
        mChildIndicator = (ImageView) contentView.findViewById(R.id.contact_search_child_indicator);
        mParentDeleteBtn = (ImageView) contentView.findViewById(R.id.contact_search_parent_clear);
        mChildDeleteBtn = (ImageView) contentView.findViewById(R.id.contact_search_child_clear);
        mParentDeleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearParentDefault();
            }
        });
        mChildDeleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearChildDefault();
            }
        });
        mConditionOneLayout = (RelativeLayout) contentView
                .findViewById(R.id.fragment_search_condition_one_layout);
        mConditionOneLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first condition always opens the picker at the top level.
                chooseOrganization("");
            }
        });
        mConditionTwoLayout = (RelativeLayout) contentView
                .findViewById(R.id.fragment_search_condition_two_layout);
        mConditionTwoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing until a parent has been chosen, since the child picker needs the
                // parent id.
                departmentId = OrganizationMgr.getInstance().getParentDepartId();
                if (!StringUtil.isEmpty(departmentId)) {
                    chooseOrganization(departmentId);
                }
            }
        });
        mSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: key "li", second id "" and parent "D1" give departmentId "D1"; an empty
                // key with both ids empty shows a toast and starts nothing.
                String key = mKeyWord.getText().toString().trim();
                departmentId = OrganizationMgr.getInstance().getSecondDepartmentId();

                if (StringUtil.isEmpty(departmentId)) {
                    departmentId = OrganizationMgr.getInstance().getParentDepartId();
                }

                if (StringUtil.isEmpty(key) && StringUtil.isEmpty(departmentId)) {
                    CommonUtils.showToast(mActivity, R.string.contact_search_empty_tip, Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(mActivity, ConditionSearchActivity.class);
                intent.putExtra("k_return_title", getString(R.string.tab_search));
                intent.putExtra("searchParams", key);
                intent.putExtra("departmentId", departmentId);
                startActivity(intent);
            }
        });
        return contentView;
    }

    /**
     * Updates the second condition only when a second department id is set; an empty id leaves the
     * label unchanged, since clearing is handled by clearChildDefault.
     */
    class DepartmentObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            String departId = OrganizationMgr.getInstance().getSecondDepartmentId();
            if (!StringUtil.isEmpty(departId)) {
                String departName = OrganizationMgr.getInstance().getSecondDepartName();
                departmentId = departId;
                mDepartmentName.setText(departName);
                showChildDeleteBtn();
            }
        }
    }

    /**
     * Both observers sit on the same manager, so one notification runs this and
     * DepartmentObserver.
     */
    class OrgStateObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            String orgName = OrganizationMgr.getInstance().getParentDepartName();
            departmentId = OrganizationMgr.getInstance().getParentDepartId();
            String size = OrganizationMgr.getInstance().getChildSize();
            // The row is hidden only when the child count string is exactly "0"; a null or any
            // other value shows it.
            if (!"0".equals(size)) {
                mConditionTwoLayout.setVisibility(View.VISIBLE);
            } else {
                mConditionTwoLayout.setVisibility(View.GONE);
            }
            mOrgName.setText(orgName);
            showParentDeleteBtn();
        }
    }

}
