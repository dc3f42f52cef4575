package cn.welravia.wisdom.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.welravia.wisdom.tools.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Ormlite helper of one database: creates a table for each model class that getDBTables names,
 * and on an upgrade drops and creates them again.
 */
public abstract class BaseDBHelper extends OrmLiteSqliteOpenHelper {
	protected Context mContext;

	public BaseDBHelper(Context context, String name, int version) {
		super(context, name, null, version);
		mContext = context;
	}

	/**
	 * Fully qualified names of the model classes, one table each.
	 */
	public abstract String[] getDBTables();

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		for (String table : getDBTables()) {
			try {
				TableUtils.createTableIfNotExists(connectionSource, Class.forName(table));
			} catch (ClassNotFoundException | SQLException e) {
				Log.e("create table " + table, e);
				throw new IllegalStateException(e);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		for (String table : getDBTables()) {
			try {
				TableUtils.dropTable(connectionSource, Class.forName(table), true);
			} catch (ClassNotFoundException | SQLException e) {
				Log.e("drop table " + table, e);
			}
		}
		onCreate(db, connectionSource);
	}
}
