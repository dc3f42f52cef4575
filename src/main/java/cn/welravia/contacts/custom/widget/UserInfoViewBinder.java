/*
 * Contract that each profile form control implements so the layout can treat them alike. It names
 * the field and view type, gets, defaults and clears the value, sets enabled, focus and required
 * state, styles the title, text and hint, and offers two checks that return true on failure.
 */
package cn.welravia.contacts.custom.widget;

import android.view.View;

import cn.welravia.contacts.custom.enums.ViewType;

/**
 * 个人资料表单控件的统一接口，UserInfoLayout通过它设置、取值和校验各个字段
 */
public interface UserInfoViewBinder {

	String getFieldName();

	void setFieldName(String fieldName);

	boolean isEmpty();

	ViewType getViewType();

	void setViewType(ViewType viewType);

	View getObject();

	String getValue();

	void setDefaultValue(String defaultValue);

	void clearValue();

	void setEnabled(boolean enabled);

	void setMyFocus(boolean b);

	/**
	 * 按字段类型校验输入值
	 * @return true 校验未通过
	 */
	boolean verifyFail(String value);

	/**
	 * 提示必填字段为空
	 * @return true 校验未通过
	 */
	boolean verifyFail();

	boolean mustInput();

	void setMustInput(boolean mustInput);

	void setViewTitle(String viewTitle);

	void setMyTextColor(int color);

	void setMyHintTextColor(int color);

	void setMyTextSize(int sizeSP);

	void setMyHint(String hintText);
}
