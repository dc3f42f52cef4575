/*
 * TextView counterpart of BaseEditText: it implements the same UserInfoViewBinder contract and
 * stores the same field name, flag, type and title. An empty required field is reported
 * differently: verifyFail() shows a short Toast made of the title and "cannot be empty" instead of
 * an inline error, and returns true to mean the check failed. verifyFail(String) accepts every
 * value.
 */
package cn.welravia.contacts.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.contacts.custom.enums.ViewType;
import cn.welravia.contacts.custom.widget.UserInfoViewBinder;
import cn.welravia.wisdom.tools.StringUtil;

public class BaseTextView extends TextView implements UserInfoViewBinder {
	private String fieldName;
	private boolean mustInput;
	private ViewType viewType;
	private String viewTitle;

	public BaseTextView(Context context) {
		this(context, null);
	}

	public BaseTextView(Context context, AttributeSet attrs) {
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

	@Override
	public void setEnabled(boolean b) {
		// Only delegates to the parent; no binder state depends on the enabled flag.
		super.setEnabled(b);

	}

	@Override
	public void setDefaultValue(String defaultValue) {
		setText(defaultValue);

	}

	@Override
	public void setMyFocus(boolean b) {

	}

	@Override
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;

	}

	@Override
	public boolean verifyFail(String value) {
		return false;
	}

	@Override
	public boolean verifyFail() {
		// A title that was never set shows up as the word null at the start of the message.
		Toast.makeText(getContext(), viewTitle + "不能为空", Toast.LENGTH_SHORT)
				.show();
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
		// Null text is shown as empty, so isEmpty() then returns true.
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

		this.setTextSize(sizeSP);

	}

	@Override
	public void setMyHint(String hintText) {
		this.setHint(hintText);

	}

}
