package c.e.a.l;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import tv.player.ui.db.DatabaseHelper;

import java.util.Vector;

/**
 * The OldLiveTv player's history channels: ids (AppConfig.password + channel name), in the order
 * added.
 */
public class HistoryStore {
    public DatabaseHelper helper;

    public HistoryStore(Context context) {
        this.helper = new DatabaseHelper(context);
    }

    public Vector<String> a() {
        Vector<String> ids = new Vector<>();
        Cursor cursor = this.helper.getReadableDatabase().query("history", new String[]{"id"}, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(0));
        }
        cursor.close();
        return ids;
    }

    public void a(String id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        this.helper.getWritableDatabase().insert("history", null, values);
    }

    public void d(String id) {
        this.helper.getWritableDatabase().delete("history", "id = ?", new String[]{id});
    }
}
