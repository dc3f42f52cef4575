/*
 * Base text field implementing UserInfoViewBinder: it stores a field name, a must-input flag, a
 * ViewType and a title, and exposes its current text as the value. verifyFail() reports an empty
 * required field by shaking the field with an inline "cannot be empty" error built from the title.
 * verifyFail(String) accepts every value here, and subclasses override it to check the format. In
 * both methods, true means the check failed.
 */
package cn.welravia.contacts.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import cn.welravia.contacts.R;
import cn.welravia.contacts.custom.enums.ViewType;
import cn.welravia.contacts.custom.widget.UserInfoViewBinder;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

public class BaseEditText extends EditText implements UserInfoViewBinder {
	private String fieldName;
	private boolean mustInput;
	private ViewType viewType;
	private String viewTitle;

	public BaseEditText(Context context) {
		this(context, null);
	}

	public BaseEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public String getFieldName() {
		return fieldName;
	}

	@Override
	public boolean isEmpty() {

		return StringUtil.isEmpty(getValue());
	}

	@Override
	public ViewType getViewType() {
		return viewType;
	}

	@Override
	public View getObject() {

		return this;
	}

	@Override
	public String getValue() {

		return getText().toString();
	}

	/**
	 * Editability is mapped onto the enabled state, so a non-editable field also stops responding
	 * to touch.
	 */
	public void setEditable(boolean b) {
		this.setEnabled(b);

	}

	@Override
	public void setDefaultValue(String defaultValue) {
		setText(defaultValue);

	}

	/**
	 * Left empty, so focus requests made through the binder have no effect on this field.
	 */
	@Override
	public void setMyFocus(boolean b) {

	}

	@Override
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;

	}

	@Override
	public boolean verifyFail(String value) {
		// Base rule accepts any value; subclasses override this for format checks.
		return false;
	}

	@Override
	public boolean verifyFail() {
		Animation shake = AnimationUtils.loadAnimation(getContext(),
				R.anim.shake);
		// If setViewTitle was never called, the message starts with the word null, because string
		// concatenation renders a null title that way.
		CommonUtils.showErrorByEditText(this, viewTitle + "不能为空", shake);
		// Always true, because this is only the reporting step for a failed empty check.
		return true;
	}

	@Override
	public boolean mustInput() {

		return mustInput;
	}

	@Override
	public void setMustInput(boolean mustInput) {
		this.mustInput = mustInput;

	}

	@Override
	public void setViewType(ViewType viewType) {
		this.viewType = viewType;

	}

	@Override
	public void clearValue() {
		// TextView treats null text as empty, so isEmpty() is true afterwards.
		setText(null);

	}

	@Override
	public void setViewTitle(String viewTitle) {
		this.viewTitle = viewTitle;

	}

	@Override
	public void setMyTextColor(int color) {
		this.setTextColor(color);
	}

	@Override
	public void setMyHintTextColor(int color) {
		this.setHintTextColor(color);
	}

	@Override
	public void setMyTextSize(int sizeSP) {

		// setTextSize(float) uses scaled-pixel units, which matches the parameter's SP meaning.
		this.setTextSize(sizeSP);

	}

	@Override
	public void setMyHint(String hintText) {
		this.setHint(hintText);

	}

}
