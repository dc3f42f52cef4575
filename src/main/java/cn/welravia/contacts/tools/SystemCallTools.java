/*
 * Opens the system dialer or an SMS composer for a phone number from an Activity, or shows a short
 * no-phone toast when the number is empty.
 */
package cn.welravia.contacts.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.welravia.contacts.R;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

public class SystemCallTools {
	public static void callPhone(Activity context,String phone){
		if(StringUtil.isEmpty(phone)){
			CommonUtils.showToast(context, R.string.contact_bottom_no_phone, Toast.LENGTH_SHORT);
		}else{
			// ACTION_DIAL only fills in the number in the dialer; the user still places the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));   
	        context.startActivity(intent);   
		}
	}
	
	public static void sendSMS(Activity context,String phone){
		if(StringUtil.isEmpty(phone)){
			CommonUtils.showToast(context, R.string.contact_bottom_no_phone, Toast.LENGTH_SHORT);
		}else{
			Uri uri = Uri.parse("smsto:" + phone); 
			// ACTION_SENDTO with an smsto: URI targets messaging apps.
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			context.startActivity(intent);
		}
		
	}
	public static void sendSMS(Activity context,String phone,String msg){
		if(StringUtil.isEmpty(phone)){
			CommonUtils.showToast(context, R.string.contact_bottom_no_phone, Toast.LENGTH_SHORT);
		}else{
			Uri uri = Uri.parse("smsto:" + phone); 
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			// The sms_body extra pre-fills the message text in the composer.
			intent.putExtra("sms_body", msg);
			context.startActivity(intent);
		}
	}
}
