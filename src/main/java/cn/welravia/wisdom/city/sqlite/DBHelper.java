package cn.welravia.wisdom.city.sqlite;

import android.content.Context;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.sqlite.BaseDBHelper;

/**
 * The city database: its tables are the model classes that R.array.db_tables names.
 */
public class DBHelper extends BaseDBHelper {
	public DBHelper(Context context) {
		super(context, context.getString(R.string.db_name),
				Integer.valueOf(context.getString(R.string.db_version)));
	}

	@Override
	public String[] getDBTables() {
		return mContext.getResources().getStringArray(R.array.db_tables);
	}
}
