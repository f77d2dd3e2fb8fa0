package c.e.a.l;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import tv.player.ui.db.DatabaseHelper;

import java.util.Vector;

/**
 * An ordered list of channel ids (AppConfig.serverBaseUrl + channel name) of the OldLiveTv player,
 * kept in one table of the app's database in the order added.
 */
public class IdListStore {
    public DatabaseHelper helper;

    public String table;

    public IdListStore(Context context, String table) {
        this.helper = new DatabaseHelper(context);
        this.table = table;
    }

    public Vector<String> getIds() {
        Vector<String> ids = new Vector<>();
        // Ordered by rowid, which is the order added.
        Cursor cursor = this.helper.getReadableDatabase().query(this.table, new String[]{"id"}, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(0));
        }
        cursor.close();
        return ids;
    }

    public void add(String id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        // Nothing checks for an existing id, so the same id can be stored twice.
        this.helper.getWritableDatabase().insert(this.table, null, values);
    }

    public void remove(String id) {
        // Removes every row with that id, duplicates included.
        this.helper.getWritableDatabase().delete(this.table, "id = ?", new String[]{id});
    }
}
