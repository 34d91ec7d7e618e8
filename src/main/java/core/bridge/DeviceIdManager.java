/*
 * Reads the id from the file first, then from the single row of the table, and only when both are
 * empty derives it from androidId with Md5Util.md5. The result is written back to both stores, so
 * after any call they hold the same id.
 */
package core.bridge;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps one device id across starts: in an external file and in the table of KeyValueDbHelper.
 * Whichever still holds it wins; only when both are empty is it made from the android id.
 */
final class DeviceIdManager {

    /** Names the database file, its table and its single column. */
    static final String deviceKeyName = "vbdevicekey";

    /**
     * Example: the file is empty and the table holds "X"; the id becomes "X" and the file is
     * rewritten with it.
     */
    static String getDeviceId(String fileName, String androidId) {
        StringStore file = new ExternalFileStore(fileName);
        KeyValueDbHelper dbHelper = new KeyValueDbHelper(MainActivity.instance);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String id = file.getValue();
        if (id.length() == 0) {
            Cursor cursor = db.query(deviceKeyName, new String[] {deviceKeyName}, null, null,
                    null, null, null);
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                id = cursor.getString(0);
            }
            cursor.close();
        }
        if (id.length() == 0) {
            id = Md5Util.md5(androidId);
        }
        file.setValue(id);
        ContentValues row = new ContentValues();
        row.put(deviceKeyName, id);
        // Deleting before inserting keeps the table at one row.
        db.delete(deviceKeyName, null, null);
        db.insert(deviceKeyName, null, row);
        dbHelper.close();
        return id;
    }
}
