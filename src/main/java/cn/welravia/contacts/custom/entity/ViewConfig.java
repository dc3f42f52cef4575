/*
 * Describes how one profile field is shown and edited: its input type, field name, title,
 * placeholder, default value and three flags. It has getters only, so no code here sets the
 * fields.
 */
package cn.welravia.contacts.custom.entity;

/**
 * 个人资料中一个字段的配置：输入类型、字段名、标题、提示、默认值及是否可编辑、显示、必填
 */
public class ViewConfig {

	private String inputType;
	private String fieldName;
	private String queryInputTitle;
	private String queryPlaceholder;
	private String queryDefault;
	private boolean editable;
	private boolean show;
	private boolean mustInput;

	public String getInputType() {
		return inputType;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getQueryInputTitle() {
		return queryInputTitle;
	}

	public String getQueryPlaceholder() {
		return queryPlaceholder;
	}

	public String getQueryDefault() {
		return queryDefault;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isShow() {
		return show;
	}

	public boolean isMustInput() {
		return mustInput;
	}
}
