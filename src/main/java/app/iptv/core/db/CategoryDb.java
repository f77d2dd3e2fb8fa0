/*
 * Stores and reads the live categories per activation code in the categories table of the app
 * database, with sortOrder holding each row's place. getCategories reads them back sorted by
 * sortOrder and then rowid. saveCategories appends after whatever is already stored, and
 * clearCategories drops every row of one code, so replacing a list means clearing before saving.
 */
package app.iptv.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import tv.player.ui.db.DatabaseHelper;
import tv.player.ui.model.CategoryItem;

import java.util.Vector;

/**
 * The live categories of the LiveTv player, stored per activation code. Each is stored with its
 * place in the stored list as sortOrder, so a saved order comes back.
 */
public class CategoryDb {
    public DatabaseHelper helper;

    public CategoryDb(Context context) {
        this.helper = new DatabaseHelper(context);
    }

    public Vector<CategoryItem> getCategories(String code) {
        Vector<CategoryItem> categories = new Vector<>();
        Cursor cursor = this.helper.getReadableDatabase().query("categories", new String[]{"id", "name", "sortOrder"},
                "code = ?", new String[]{code}, null, null, "sortOrder, rowid");
        while (cursor.moveToNext()) {
            CategoryItem category = new CategoryItem();
            category.id = cursor.getString(0);
            category.name = cursor.getString(1);
            category.sortOrder = cursor.getInt(2);
            categories.add(category);
        }
        cursor.close();
        return categories;
    }

    /**
     * Appends the categories after those already stored for code.
     */
    public void saveCategories(Vector<CategoryItem> categories, String code) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Numbering starts at the current count: with 3 stored, two new categories get 3 and
            // 4. The count and the inserts sit in one transaction, and an exception before
            // setTransactionSuccessful rolls all of them back.
            long position = DatabaseUtils.queryNumEntries(db, "categories", "code = ?", new String[]{code});
            for (CategoryItem category : categories) {
                ContentValues values = new ContentValues();
                values.put("code", code);
                values.put("id", category.id);
                values.put("name", category.name);
                values.put("sortOrder", position++);
                db.insert("categories", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void clearCategories(String code) {
        this.helper.getWritableDatabase().delete("categories", "code = ?", new String[]{code});
    }
}
