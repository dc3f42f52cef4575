/*
 * Mobile number field: it sets a numeric input type and an 11-character length cap, and
 * verifyFail(String) rejects any value that is not all digits or is shorter than 11 characters.
 */
package cn.welravia.contacts.custom.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.welravia.contacts.R;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

public class EditViewMobile extends BaseEditText {
	public EditViewMobile(Context context) {
		this(context, null);
	}

	public EditViewMobile(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected void init() {
		this.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter.LengthFilter mLengthFilter = new InputFilter.LengthFilter(11);
		InputFilter[] mInputFilterArray = { mLengthFilter };
		// setFilters replaces the whole filter array, so this length filter is the only one on the
		// field.
		this.setFilters(mInputFilterArray);
	}

	@Override
	public boolean verifyFail(String value) {
		boolean verifyResult = true;
		// Together with the 11-character cap, passing means exactly 11 digits. For example,
		// "12345678901" passes, while "1234567890" has length 10 and fails.
		if (!StringUtil.isDigitsOnly(value) || value.length() < 11) {
			Animation shake = AnimationUtils.loadAnimation(getContext(),
					R.anim.shake);
			CommonUtils.showErrorByEditText(this, "请输入正确的手机号码", shake);
		} else {
			verifyResult = false;

		}
		return verifyResult;
	}
}
