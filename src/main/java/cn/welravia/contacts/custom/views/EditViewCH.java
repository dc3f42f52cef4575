/*
 * Text field with the plain text input type; verifyFail(String) accepts every value, so only the
 * inherited empty-field check can fail it.
 */
package cn.welravia.contacts.custom.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 可输入中文的文本框
 */
public class EditViewCH extends BaseEditText {

	public EditViewCH(Context context) {
		this(context, null);
	}

	public EditViewCH(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected void init() {
		this.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	@Override
	public boolean verifyFail(String value) {
		return false;
	}

}
