package cn.welravia.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts), as far as the
 * address book's ContactTools uses it: applyBatch inserts into raw_contacts and data (the name
 * row gives the raw contact its display_name), the data/phones/filter/NUMBER and
 * data/emails/filter/ADDRESS lookups of the display name of a phone number or email address,
 * and query/delete on raw_contacts and data. Rows live in an in-memory SQLite database.
 * Registered by the tests and the launcher with Robolectric.setupContentProvider.
 */
public class ContactsProviderStub extends ContentProvider {

	public static final String AUTHORITY = "com.android.contacts";
	private static final String NAME_ITEM_TYPE = "vnd.android.cursor.item/name";
	private static final String PHONE_ITEM_TYPE = "vnd.android.cursor.item/phone_v2";
	private static final String EMAIL_ITEM_TYPE = "vnd.android.cursor.item/email_v2";

	private SQLiteDatabase mDb;

	@Override
	public boolean onCreate() {
		mDb = SQLiteDatabase.create(null);
		mDb.execSQL("create table raw_contacts (_id integer primary key autoincrement,"
				+ " account_type text, account_name text, display_name text)");
		mDb.execSQL("create table data (_id integer primary key autoincrement,"
				+ " raw_contact_id integer, mimetype text, data1 text, data2 text)");
		return true;
	}

	/** raw_contacts or data, from the first path segment. */
	private static String table(Uri uri) {
		String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
		if (!"raw_contacts".equals(first) && !"data".equals(first)) {
			throw new IllegalArgumentException("unknown uri " + uri);
		}
		return first;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		if (path.size() == 4 && "data".equals(path.get(0))
				&& ("phones".equals(path.get(1)) || "emails".equals(path.get(1))) && "filter".equals(path.get(2))) {
			return mDb.rawQuery("select r.display_name as display_name, d.data1 as number"
					+ " from data d join raw_contacts r on r._id = d.raw_contact_id"
					+ " where d.mimetype = ? and d.data1 = ?", new String[] { "phones".equals(path.get(1)) ? PHONE_ITEM_TYPE : EMAIL_ITEM_TYPE, path.get(3) });
		}
		return mDb.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = table(uri);
		long id = mDb.insertOrThrow(table, null, values);
		if ("data".equals(table) && NAME_ITEM_TYPE.equals(values.getAsString("mimetype"))) {
			ContentValues name = new ContentValues();
			name.put("display_name", values.getAsString("data1"));
			mDb.update("raw_contacts", name, "_id = ?", new String[] { values.getAsString("raw_contact_id") });
		}
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mDb.delete(table(uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return mDb.update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
