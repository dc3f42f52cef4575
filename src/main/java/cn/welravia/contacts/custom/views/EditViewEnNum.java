/*
 * Single-line text field; verifyFail(String) accepts every value, so only the inherited
 * empty-field check applies.
 */
package cn.welravia.contacts.custom.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 英文数字混合
 */
public class EditViewEnNum extends BaseEditText {

	public EditViewEnNum(Context context) {
		this(context, null);
	}

	public EditViewEnNum(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setSingleLine(true);
	}

	@Override
	public boolean verifyFail(String value) {
		return false;
	}

}
