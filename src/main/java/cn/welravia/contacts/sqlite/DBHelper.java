/*
 * Opens the contact SQLite database, with its name, version and table list all read from app
 * resources.
 */
package cn.welravia.contacts.sqlite;

import android.content.Context;

import cn.welravia.contacts.R;
import cn.welravia.wisdom.sqlite.BaseDBHelper;

public class DBHelper extends BaseDBHelper {
    public DBHelper(Context context) {
        // The version is parsed from a string resource, so a non-numeric value throws
        // NumberFormatException here.
        super(context, context.getString(R.string.contact_db_name),
                Integer.valueOf(context.getString(R.string.contact_db_version)));
    }

    @Override
    public String[] getDBTables() {
        return mContext.getResources().getStringArray(
                R.array.contact_db_tables);
    }
}
