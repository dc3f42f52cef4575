/*
 * Constant string keys naming a department id, two titles and a contact entity, so code that
 * writes and code that reads a value agree on the spelling.
 */
package cn.welravia.contacts.common;

public final class Key {

	public static final String K_DEPARTMENT_ID = "k_department_id";
	public static final String K_RETURN_TITLE = "k_return_title";
	public static final String K_RESULT_TITLE = "k_result_title";
	public static final String K_CONTACT_ENTITY = "k_contact_entity";
}
