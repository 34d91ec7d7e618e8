/*
 * SQLite helper for a store with one table and one TEXT column, both named by
 * DeviceIdManager.deviceKeyName, at schema version 1.
 */
package core.bridge;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class KeyValueDbHelper extends SQLiteOpenHelper {
	
	private static final int DATABASE_VERSION = 1;

	public KeyValueDbHelper(Context context) {
		// The same name serves the database file, the table and its single TEXT column.
		super(context, DeviceIdManager.deviceKeyName, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DeviceIdManager.deviceKeyName + " ("
				+ DeviceIdManager.deviceKeyName + " TEXT)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table and recreates it empty, so every stored value is lost.
		db.execSQL("DROP TABLE IF EXISTS " + DeviceIdManager.deviceKeyName);
		onCreate(db);
	}
}
