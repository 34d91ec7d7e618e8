/*
 * Queries the phone-number rows of the contacts provider, asking only for display name and number,
 * and builds one JSON object per row before handing the whole array to native in a single putData
 * call. The cursor is always closed, and the data goes out even when no cursor came back.
 */
package core.bridge;

import android.database.Cursor;
import android.provider.ContactsContract;

import core.global.util.NativeHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the phone contacts and sends them to native under 31 as a JSON array of
 * {"name","phone"}; without a cursor the array is empty.
 */
final class ContactsReader implements Runnable {
    final MainActivity host;

    ContactsReader(MainActivity ctx) {
        host = ctx;
    }

    @Override
    public final void run() {
        JSONArray contacts = new JSONArray();
        Cursor cursor = host.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            try {
                // Columns 0 and 1 follow the projection order above: name, then number.
                while (cursor.moveToNext()) {
                    JSONObject contact = new JSONObject();
                    contact.put("name", cursor.getString(0));
                    contact.put("phone", cursor.getString(1));
                    contacts.put(contact);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        NativeHelper.putData(31, contacts.toString());
    }
}
