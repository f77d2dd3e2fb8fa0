/*
 * Keeps channel lists in one shared channels table, each list marked by its tablekey, and reads a
 * list back ordered by sortOrder then rowid. addChannel is the only insert path: it numbers the
 * new row with the current count of rows for that key. saveChannels wraps repeated addChannel
 * calls in one transaction. getChannelNames serves name-based membership checks, and removal is by
 * name within one key.
 */
package app.iptv.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.iptv.core.models.ChannelItem;
import tv.player.ui.db.DatabaseHelper;

import java.util.Vector;

/**
 * Channel tables of the LiveTv player, one per key (for example "<code>_12", "<code>_Favourite",
 * "<code>_History"). Each channel is stored with its place in its table as sortOrder.
 */
public class FavouriteStore {
    public DatabaseHelper helper;

    public FavouriteStore(Context context) {
        this.helper = new DatabaseHelper(context);
    }

    public Vector<ChannelItem> getChannels(String key) {
        Vector<ChannelItem> channels = new Vector<>();
        Cursor cursor = this.helper.getReadableDatabase().query("channels", new String[]{"name", "number", "streamId", "logo", "sortOrder"},
                "tablekey = ?", new String[]{key}, null, null, "sortOrder, rowid");
        while (cursor.moveToNext()) {
            ChannelItem channel = new ChannelItem();
            channel.name = cursor.getString(0);
            channel.number = cursor.getString(1);
            channel.streamId = cursor.getString(2);
            channel.logo = cursor.getString(3);
            channel.sortOrder = cursor.getInt(4);
            channels.add(channel);
        }
        cursor.close();
        return channels;
    }

    public Vector<String> getChannelNames(String key) {
        Vector<String> names = new Vector<>();
        // Built on getChannels, so the names come back in the stored order.
        for (ChannelItem channel : getChannels(key)) {
            names.add(channel.name);
        }
        return names;
    }

    /**
     * Appends the channels after those already in table key.
     */
    public void saveChannels(Vector<ChannelItem> channels, String key) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Each addChannel counts the rows inserted before it, so a batch of three into an
            // empty key gets 0, 1 and 2.
            for (ChannelItem channel : channels) {
                addChannel(channel, key);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void addChannel(ChannelItem channel, String key) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("tablekey", key);
        values.put("name", channel.name);
        values.put("number", channel.number);
        values.put("streamId", channel.streamId);
        values.put("logo", channel.logo);
        // After a removal the count can repeat an existing sortOrder: with 0, 1 and 2 stored and 0
        // removed, the new row gets 2 and falls after the old 2 only by rowid.
        values.put("sortOrder", DatabaseUtils.queryNumEntries(db, "channels", "tablekey = ?", new String[]{key}));
        db.insert("channels", null, values);
    }

    public void removeChannel(String name, String key) {
        // Deletes every row of this key with that name, not only one.
        this.helper.getWritableDatabase().delete("channels", "tablekey = ? AND name = ?", new String[]{key, name});
    }

    public void clearTable(String key) {
        this.helper.getWritableDatabase().delete("channels", "tablekey = ?", new String[]{key});
    }
}
