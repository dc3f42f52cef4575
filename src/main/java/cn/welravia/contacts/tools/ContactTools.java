/*
 * Static helpers over the Android contacts provider: add a raw contact with a name, phones and an
 * email in one batch, delete raw contacts by display name, check whether a contact with a given
 * number or email and an exact name already exists, and test an email format. addContact calls
 * isExist first and inserts nothing when it reports a match. The column constants are the
 * provider's generic data columns, whose meaning depends on each row's mimetype.
 */
package cn.welravia.contacts.tools;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactTools {

	private static final Uri RAW_CONTACTS_URI = ContactsContract.RawContacts.CONTENT_URI;
	private static final Uri DATA_URI = ContactsContract.Data.CONTENT_URI;
	private static final String ACCOUNT_TYPE = "account_type";
	private static final String ACCOUNT_NAME = "account_name";
	private static final String RAW_CONTACT_ID = "raw_contact_id";
	private static final String MIMETYPE = "mimetype";
	private static final String EMAIL_ITEM_TYPE = "vnd.android.cursor.item/email_v2";
	private static final String NAME_ITEM_TYPE = "vnd.android.cursor.item/name";
	private static final String PHONE_ITEM_TYPE = "vnd.android.cursor.item/phone_v2";
	/**
	 * These are the provider's type codes: phone 2 is mobile and 1 is home, and email 2 is work.
	 */
	private static final int PHONE_TYPE_MOBILE = 2;
	private static final int PHONE_TYPE_HOME = 1;
	private static final int EMAIL_TYPE_WORK = 2;
	/**
	 * data1 and data2 are generic columns: on phone and email rows data1 is the number or address
	 * and data2 its type, and on name rows data1 is the display name.
	 */
	private static final String PHONE_TYPE = "data2";
    private static final String PHONE_NUMBER = "data1";
    private static final String EMAIL_TYPE = "data2";
    private static final String EMAIL_DATA = "data1";
    private static final String DISPLAY_NAME = "data1";
    private static final String AUTHORITY = "com.android.contacts";
    

    /**
     * 新增联系人
     * @param context
     * @param name
     * @param mobilePhone
     * @param phone
     * @param email
     * @return
     * @throws Exception 
     */
    public static boolean addContact(Context context, String name, String mobilePhone,String phone,
            String email) throws Exception {
    	// Stays false when the contact already exists.
    	boolean result = false;
    	
    	//在添加之前，首先判断该通讯录是否已存在
		boolean isExistContact = isExist(context, mobilePhone,phone, email, name);
    	// isExist also returns false when its lookup throws, so a failed lookup still leads to an
    	// insert.
    	if (!isExistContact) {
    		ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        	// The raw contact insert must stay at index 0 because each data row below takes its id
        	// from that index; null account type and name make it a local contact.
        	ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(RAW_CONTACTS_URI);
        	builder.withValue(ACCOUNT_TYPE, null);
        	builder.withValue(ACCOUNT_NAME, null);
        	operationList.add(builder.build());
    		
    		if(!StringUtil.isEmpty(name)){
    			builder = ContentProviderOperation.newInsert(DATA_URI);
            	// Fills raw_contact_id with the id produced by operation 0, so the row is attached
            	// to the new raw contact.
            	builder.withValueBackReference(RAW_CONTACT_ID, 0);
    			builder.withValue(MIMETYPE, NAME_ITEM_TYPE);
    			builder.withValue(DISPLAY_NAME, name);
    			operationList.add(builder.build());
    		}
    		
    		if(!StringUtil.isEmpty(mobilePhone)){
    			builder = ContentProviderOperation.newInsert(DATA_URI);
            	builder.withValueBackReference(RAW_CONTACT_ID, 0);
    			builder.withValue(MIMETYPE, PHONE_ITEM_TYPE);
    			builder.withValue(PHONE_TYPE, PHONE_TYPE_MOBILE);
    			builder.withValue(PHONE_NUMBER, mobilePhone);
    			operationList.add(builder.build());
    		}
    		
    		if(!StringUtil.isEmpty(phone)){
    			builder = ContentProviderOperation.newInsert(DATA_URI);
            	builder.withValueBackReference(RAW_CONTACT_ID, 0);
    			builder.withValue(MIMETYPE, PHONE_ITEM_TYPE);
    			builder.withValue(PHONE_TYPE, PHONE_TYPE_HOME);
    			builder.withValue(PHONE_NUMBER, phone);
    			operationList.add(builder.build());
    		}
    		
    		if(!StringUtil.isEmpty(email)){
    			builder = ContentProviderOperation.newInsert(DATA_URI);
            	builder.withValueBackReference(RAW_CONTACT_ID, 0);
    			builder.withValue(MIMETYPE, EMAIL_ITEM_TYPE);
    			builder.withValue(EMAIL_TYPE, EMAIL_TYPE_WORK);
    			builder.withValue(EMAIL_DATA, email);
    			operationList.add(builder.build());
    		}
    		
    		ContentResolver resolver = context.getContentResolver();
    		// Provider errors are thrown from applyBatch to the caller rather than turned into
    		// false.
    		ContentProviderResult[] results = resolver.applyBatch(AUTHORITY, operationList);
    		
    		if (results.length > 0) {
    			result = true;
    		} else {
    			result = false;
    		}
		} 
    	
    	return result;
    }
    
    
	public static boolean checkEmail(String email){ 
		Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"); 
		Matcher m = p.matcher(email); 
		return m.matches(); 
	}
    
	/**
	 * 删除联系人
	 * @param context
	 * @param name
	 * @throws Exception
	 */
    public static void deleteContact(Context context, String name)
            throws Exception {
        // Rows are matched by display_name; the raw contact delete removes every raw contact with
        // that name, while data rows are deleted only for the first match's id.
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        
        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = resolver.query(uri, new String[] { "_id" },
                "display_name=?", new String[] { name }, null);

        try {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(0);
                resolver.delete(uri, "display_name=?", new String[] { name });
                uri = Uri.parse("content://com.android.contacts/data");
                resolver.delete(uri, "raw_contact_id=?", new String[] { id + "" });
            }
        } finally {
            cursor.close();
        }
    }
    
    /**
	 * 判断通讯录中是否存在该联系人
	 * 
	 * @param context
	 * @param mobilePhone
	 * @param phone
	 * @param email
	 * @param name
	 * @return
	 */
	public static boolean isExist(Context context, String mobilePhone,
			String phone, String email, String name) {
		Cursor cursor = null;
		Uri uri = null;
		String searchPara = "";
		try {
			// Only one value is searched, chosen in the order mobile phone, phone, email; the name
			// is not used to search.
			if(!StringUtil.isEmpty(mobilePhone)){
				searchPara = mobilePhone;
				uri = Uri.parse("content://" + AUTHORITY
						+ "/data/phones/filter/" + searchPara);
			} else if(!StringUtil.isEmpty(phone)){
				searchPara = phone;
				uri = Uri.parse("content://" + AUTHORITY
						+ "/data/phones/filter/" + searchPara);
			} else if(!StringUtil.isEmpty(email)){
				searchPara = email;
				uri = Uri.parse("content://" + AUTHORITY
						+ "/data/emails/filter/" + searchPara);
			}

			if (uri != null) {
				cursor = context.getContentResolver().query(uri,
						new String[] { ContactsContract.Data.DISPLAY_NAME },
						null, null, null);
				// Only the first matching row's display name is compared, by exact case-sensitive
				// equality, so a shared number whose first contact has another name gives false.
				if (cursor.moveToFirst()) {
					String userName = cursor.getString(0);
					if (!StringUtil.isEmpty(userName)
							&& !StringUtil.isEmpty(name)
							&& name.equals(userName)) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				// With no mobile phone, phone or email the answer is false even if a contact with
				// that name exists.
				return false;
			}
		} catch (final Exception ex) {
			// Errors are logged and then reported as not existing through the final return false.
			Log.e(ex.getMessage(), ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return false;
	}
}
