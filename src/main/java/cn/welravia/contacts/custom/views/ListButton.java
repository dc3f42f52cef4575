package cn.welravia.contacts.custom.views;

import android.content.Context;

/**
 * 列表字段：只显示其值（字段配置不带可选项）
 */
public class ListButton extends BaseTextView {

	public ListButton(Context context) {
		super(context);
	}
}
