/*
 * Email field: it combines the text class with the email-address variation so the keyboard suits
 * addresses. When verifyFail(String) is called, it shakes the field with an email error message
 * and returns true, the binder's signal for a failed check.
 */
package cn.welravia.contacts.custom.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.welravia.contacts.R;
import cn.welravia.wisdom.tools.CommonUtils;

public class EditViewEmail extends BaseEditText {

	public EditViewEmail(Context context) {
		this(context, null);
	}

	public EditViewEmail(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected void init() {
		this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	@Override
	public boolean verifyFail(String value) {
		Animation shake = AnimationUtils.loadAnimation(getContext(),
				R.anim.shake);
		CommonUtils.showErrorByEditText(this, "请输入正确的邮箱地址", shake);
		return true;
	}
}
