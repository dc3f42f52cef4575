/*
 * A DateView with the year-month pattern, so the picked day is dropped.
 */
package cn.welravia.contacts.custom.views;

import android.content.Context;

/**
 * 年月字段：与DateView相同，只写入年-月
 */
public class DateYYMMView extends DateView {

	public DateYYMMView(Context context) {
		super(context, "yyyy-MM");
	}
}
