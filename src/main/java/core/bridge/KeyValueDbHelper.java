package core.bridge;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class KeyValueDbHelper extends SQLiteOpenHelper {
	
	private static final int DATABASE_VERSION = 1;

	public KeyValueDbHelper(Context context) {
		// One seed string names the database file, the table and its single TEXT column.
		super(context, DeviceIdManager.deviceKeySeed, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DeviceIdManager.deviceKeySeed + " ("
				+ DeviceIdManager.deviceKeySeed + " TEXT)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version bump drops the table, so every stored value is lost.
		db.execSQL("DROP TABLE IF EXISTS " + DeviceIdManager.deviceKeySeed);
		onCreate(db);
	}
}
