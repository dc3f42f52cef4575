/*
 * Numeric field: it sets the number input type, and verifyFail(String) shows a shake error asking
 * for digits and returns true unless StringUtil.isDigitsOnly accepts the value.
 */
package cn.welravia.contacts.custom.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.welravia.contacts.R;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 只能输入数字
 */
public class EditViewNum extends BaseEditText {

	public EditViewNum(Context context) {
		this(context, null);
	}

	public EditViewNum(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected void init() {
		this.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	@Override
	public boolean verifyFail(String value) {
		// Starts as failed and is cleared only on the passing branch, so the error display and a
		// true result always go together.
		boolean verifyResult = true;
		if (!StringUtil.isDigitsOnly(value)) {
			Animation shake = AnimationUtils.loadAnimation(getContext(),
					R.anim.shake);
			CommonUtils.showErrorByEditText(this, "请输入数字", shake);
		} else {
			verifyResult = false;

		}
		return verifyResult;
	}
}
