/*
 * Builds a profile-editing form from the ViewConfig list in a UserInfo, checks the entered values
 * and sends them as an update. init stores the activity and, given a non-null UserInfo, runs
 * drawViews, which adds one row per shown config and records the defaults of hidden fields. A tap
 * on the update button runs verify, then commitUpdate, which merges the row values with those
 * defaults and sends them through PersonalInfoBo. UpdateInfoCallBack receives the result, enables
 * the button again, and on success flags the contacts as updated and closes the activity.
 */
package cn.welravia.contacts.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.contacts.R;
import cn.welravia.contacts.bo.PersonalInfoBo;
import cn.welravia.contacts.custom.ViewFactory;
import cn.welravia.contacts.custom.entity.UserInfo;
import cn.welravia.contacts.custom.entity.ViewConfig;
import cn.welravia.contacts.custom.enums.ViewType;
import cn.welravia.contacts.datamgr.UpdateContactMgr;
import cn.welravia.contacts.tools.ContactTools;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功  能：编辑个人资料控件，用户生成拖加控件
 */
public class UserInfoLayout extends LinearLayout implements OnClickListener {

	private LayoutInflater mInflater;

	/**
	 * mYes is the update button, which stays GONE until drawViews reaches its end with a non-empty
	 * config list.
	 */
	private View mMainLayout,mYes;
	
	private PersonalInfoBo mBo;
	private UserInfo mUserInfo;
	private Activity mActivity;
	
	/**
	 * Every child is cast to LinearLayout by verify and getInputFields, so only row layouts may be
	 * added here.
	 */
	private LinearLayout mViewsLayer;
	
	/**
	 * Maps field name to default value for configs that are not shown, so those fields are still
	 * sent with each update. It is cleared on every redraw.
	 */
	private Map<String,String> defaultParam = new HashMap<String, String>();

	public UserInfoLayout(Context context) {
		this(context, null);
	}

	public UserInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMainLayout = mInflater.inflate(R.layout.contact_widget_updateinfo, null);
		addView(mMainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mYes = this.findViewById(R.id.contact_update_btn);
		mYes.setOnClickListener(this);
		mYes.setVisibility(View.GONE);
		mViewsLayer = (LinearLayout) this.findViewById(R.id.contact_info_views_layer);
	}
	
	/*
	 * 提交修个个人信息
	 */
	private void commitUpdate(){
		
		Map<String,String> needMap = getInputFields();
		
		if (needMap == null) {
			needMap = new HashMap<String, String>();
		}
		
		if (null !=defaultParam && defaultParam.size() > 0) {
			// Defaults are merged after the inputs, so they win on a shared key: if both maps hold
			// "sex", the hidden default is what gets sent.
			needMap.putAll(defaultParam);
		}
		
		// Disabled so repeated taps do not send duplicate updates; call() or onNetWorkError() enables it again.
		mYes.setEnabled(false);
		mBo = new PersonalInfoBo(mActivity, new UpdateInfoCallBack());
		mBo.updateInfo(needMap);
	}

	/**
	 * 获取所有输入控件的字段值
	 * 
	 * @return
	 */
	private Map<String, String> getInputFields() {
		Map<String, String> map = null;
		// Walks rows, then each row's children, and collects only UserInfoViewBinder views,
		// skipping plain title views. If two binders share a field name, the later one's value is
		// kept.
		int count = mViewsLayer.getChildCount();
		map = new HashMap<String, String>();
		for (int k = 0; k < count; k++) {
			LinearLayout linearLayout = (LinearLayout) mViewsLayer.getChildAt(k);
			int childCount = linearLayout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = linearLayout.getChildAt(i);
				if (view instanceof UserInfoViewBinder) {
					UserInfoViewBinder info = (UserInfoViewBinder) view;
					String fieldName = info.getFieldName();
					String value = info.getValue();
					map.put(fieldName, value);
				}
			}

		}
		return map;
	}

	/**
	 * 动态绘制控件
	 */
	public void drawViews() {
		
		// mUserInfo must already be set by init, or this call runs on null.
		List<ViewConfig> list = mUserInfo.getResultInfo();
		
		if (null == list || list.size() == 0) {
			// An empty list leaves the old rows, defaultParam and button state as they were.
			return;
		}
		
		// Clearing first keeps a redraw from duplicating rows or keeping stale hidden defaults.
		defaultParam.clear();
		mViewsLayer.removeAllViews();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = 10;
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params2.gravity = Gravity.CENTER_VERTICAL;
		for (int i = 0; i < list.size(); i++) {
			ViewConfig viewConfig = list.get(i);
			// A config whose input type maps to no ViewType gets no row and no defaultParam entry.
			ViewType viewType = ViewType.getViewType(viewConfig.getInputType());
			if (null == viewType) {
				continue;
			}
			
			View view = ViewFactory.createView(getContext(), viewType);
			
			// 每一项的行布局，添加到 mViewsLayer 下
			LinearLayout innerLayout = (LinearLayout) mInflater.inflate(R.layout.contact_widget_item_userinfo, null);
			TextView textView_desc = (TextView) innerLayout.findViewById(R.id.contact_edit_input_title);
			TextView textView_text = (TextView) innerLayout.findViewById(R.id.contact_edit_text);
			innerLayout.setLayoutParams(params);
			if (view != null) {
				if (view instanceof UserInfoViewBinder) {
					UserInfoViewBinder infoEditView = (UserInfoViewBinder) view;
					// The placeholder is preferred as the hint, and the field title is the
					// fallback.
					if (!StringUtil.isEmpty(viewConfig.getQueryPlaceholder())) {
						infoEditView.setMyHint(viewConfig.getQueryPlaceholder());
					} else {
						infoEditView.setMyHint(viewConfig.getQueryInputTitle());
					}
					
					// i is the config index, so if config 0 is skipped, no field gets focus.
					if (i == 0) {
						infoEditView.setMyFocus(true);
					}
					
					if (viewConfig.isEditable()) {
						view.setBackgroundResource(R.drawable.contact_list_selector);
					} else {
						// Read-only fields show their default in the row's text view instead,
						// because the input view itself is never added to the row.
						textView_text.setVisibility(View.VISIBLE);
						textView_text.setText(viewConfig.getQueryDefault());
						view.setBackgroundResource(R.drawable.contact_detail_info_bg_pressed);
					}
					if (!viewConfig.isShow()) {
						// Only configs whose view is a UserInfoViewBinder reach this point, so
						// hidden configs of other view kinds send no default.
						defaultParam.put(viewConfig.getFieldName(), viewConfig.getQueryDefault());
					}
					textView_desc.setText(viewConfig.getQueryInputTitle());
					infoEditView.setEnabled(viewConfig.isEditable());
					infoEditView.setViewType(viewType);
					infoEditView.setFieldName(viewConfig.getFieldName());
					infoEditView.setMustInput(viewConfig.isMustInput());
					infoEditView.setViewTitle(viewConfig.getQueryInputTitle());
					infoEditView.setDefaultValue(viewConfig.getQueryDefault());
					infoEditView.setMyTextSize(16);
					infoEditView.setMyTextColor(getContext().getResources().getColor(
							R.color.gray_b4b4b4));
					infoEditView.setMyHintTextColor(getContext().getResources().getColor(
							R.color.gray_b4b4b4));
				}
			
				
				if(view instanceof TextView){
					// This replaces any background set above for views that are also TextViews.
					view.setBackgroundResource(R.drawable.contact_list_selector);
				}
				
				view.setLayoutParams(params2);
				// 不能编辑的背景不一样
				if (!viewConfig.isEditable()) {
					innerLayout.setBackgroundResource(R.drawable.contact_detail_info_bg_pressed);
				}
				// Example: a shown, editable field adds both the row and its input view. A shown,
				// read-only field adds only its row, so verify and getInputFields never see it. A
				// hidden field adds neither and relies on defaultParam.
				if (viewConfig.isShow()) {
					if (viewConfig.isEditable()) {
						innerLayout.addView(view);
					}
					mViewsLayer.addView(innerLayout);
				}
			}
		}
		// This is reached even when every config was skipped, so the button can appear over an
		// empty form.
		mYes.setVisibility(View.VISIBLE);

	}

	/**
	 * This is an inner class, so it shares mYes and mActivity with the layout that sent the
	 * request.
	 */
	class UpdateInfoCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... objects) {

		}

		@Override
		public void call(BaseResp resp) {
			mYes.setEnabled(true);
			if (resp.isSuccess()) {
				// The success flag and notifyDataSetChanged go to the shared UpdateContactMgr
				// before the activity is finished.
				UpdateContactMgr.getInstance().setUpdateContacts(true);
				UpdateContactMgr.getInstance().notifyDataSetChanged();
				CommonUtils.showToast(mActivity, R.string.contact_edit_success, Toast.LENGTH_SHORT);
				mActivity.finish();
			} else {
				UpdateContactMgr.getInstance().setUpdateContacts(false);
				CommonUtils.showToast(mActivity, R.string.contact_edit_fail, Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void onNetWorkError() {
			mYes.setEnabled(true);
			CommonUtils.showToast(mActivity, R.string.contact_edit_fail, Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 初始化
	 * 
	 * @param userinfo
	 * @param activity
	 */
	public void init(UserInfo userinfo, Activity activity) {
		// The activity is stored even when userinfo is null, but nothing is drawn in that case.
		mActivity = activity;
		if (userinfo != null) {
			mUserInfo = userinfo;
			drawViews();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.contact_update_btn) {
			if (verify()) {
				commitUpdate();
			}
		}
	}

	/**
	 * 验证是否通过验证
	 * @return true 通过验证
	 */
	public boolean verify() {
		// Checks rows in order and stops at the first failing field, so only one error is
		// signalled per tap.
		int count = mViewsLayer.getChildCount();
		for (int k = 0; k < count; k++) {
			LinearLayout linearLayout = (LinearLayout) mViewsLayer.getChildAt(k);
			int childCount = linearLayout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = linearLayout.getChildAt(i);
				if (view instanceof UserInfoViewBinder) {
					UserInfoViewBinder v = (UserInfoViewBinder) view;

					if (v.mustInput() && v.isEmpty()) {
						// The no-argument verifyFail signals a missing required value.
						v.verifyFail();
						return false;
					}
					
					// Empty optional fields skip the format checks.
					if (!v.isEmpty()) {
						if (v.getViewType() == ViewType.TEXT_MOBILE) {
							// For mobile numbers, the binder's own verifyFail decides the format.
							if (v.verifyFail(v.getValue())) {
								return false;
							}
						}
						
						if (v.getViewType() == ViewType.TEXT_EMAIL) {
							// For emails, ContactTools.checkEmail decides, and verifyFail is
							// called only to signal the failure; its result is ignored.
							if (!ContactTools.checkEmail(v.getValue())) {
								v.verifyFail(v.getValue());
								return false;
							}
						}
					}

				}
			}

		}

		return true;
	}

}
