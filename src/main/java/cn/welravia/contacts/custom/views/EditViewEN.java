/*
 * Text field that keeps the inherited input type and accepts every value, leaving only the
 * inherited empty-field check.
 */
package cn.welravia.contacts.custom.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 英文文本框
 */
public class EditViewEN extends BaseEditText {

	public EditViewEN(Context context) {
		this(context, null);
	}

	public EditViewEN(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean verifyFail(String value) {
		return false;
	}
}
