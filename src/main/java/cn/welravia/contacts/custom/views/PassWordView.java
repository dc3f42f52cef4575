package cn.welravia.contacts.custom.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Password entry field whose input passes every format check.
 */
public class PassWordView extends BaseEditText {
	
	public PassWordView(Context context) {
		this(context, null);
	}
	
	public PassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, so typed characters are masked.
		this.setInputType(129);
	}
	
	/** 
	 * 输入框格式验证，密码不做校验
	 */
	public boolean verifyFail(String value){
		return false;
	}
}
