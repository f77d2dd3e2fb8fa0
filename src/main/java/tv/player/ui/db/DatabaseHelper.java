package tv.player.ui.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

/**
 * The app's one SQLite database. It holds the one-column tables movietable (movie categories left
 * out, as playlistKey + name) and catptable (hidden live categories, as activationCode + name),
 * and the tables of CategoryDb, FavouriteStore, FavouritesStore and HistoryStore, where a key
 * column tells the lists apart.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Schema version 1. onCreate runs only when app_store.db does not exist yet, so an
        // existing file keeps the tables it already has.
        super(context, "app_store.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The one-column tables hold joined strings in name, such as activation code followed by
        // category name.
        db.execSQL("CREATE TABLE movietable (name TEXT)");
        db.execSQL("CREATE TABLE catptable (name TEXT)");
        db.execSQL("CREATE TABLE categories (code TEXT, id TEXT, name TEXT, sortOrder INTEGER)");
        db.execSQL("CREATE TABLE channels (tablekey TEXT, name TEXT, number TEXT, streamId TEXT, logo TEXT, sortOrder INTEGER)");
        db.execSQL("CREATE TABLE favourites (id TEXT)");
        db.execSQL("CREATE TABLE history (id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The entries of a one-column table (movietable or catptable), in the order stored.
     */
    public Vector<String> getTableEntries(String table) {
        Vector<String> entries = new Vector<>();
        // Ordering by rowid gives insertion order, so entries come back in the order they were
        // added.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"name"}, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            entries.add(cursor.getString(0));
        }
        cursor.close();
        // The helper's database is closed after every read, and the next call opens it again.
        close();
        return entries;
    }
}
