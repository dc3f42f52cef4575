/*
 * Password input built on BaseEditText, whose constructors switch typing to masked text.
 */
package cn.welravia.contacts.custom.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

public class PassWordView extends BaseEditText {
	
	public PassWordView(Context context) {
		this(context, null);
	}
	
	public PassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Typed characters are masked.
		this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
	
	/** 
	 * 输入框格式验证，密码不做校验
	 */
	public boolean verifyFail(String value){
		// Returning false means no value is ever reported as badly formatted, so any password
		// passes.
		return false;
	}
}
