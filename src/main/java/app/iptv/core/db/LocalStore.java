package app.iptv.core.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last played channel of a player: its category id and name and the channel name. Each is ""
 * until saved.
 */
public class LocalStore {
    public SharedPreferences prefs;

    public LocalStore(Context context) {
        this.prefs = context.getSharedPreferences("LastPlayedPref", Context.MODE_PRIVATE);
    }

    public void save(String categoryId, String categoryName, String channelName) {
        // One editor writes all three values together. apply writes in the background, but a read
        // right after it already sees the new values.
        this.prefs.edit().putString("categoryId", categoryId).putString("categoryName", categoryName)
                .putString("channelName", channelName).apply();
    }

    public String getCategoryId() {
        // "" means nothing has been saved yet.
        return this.prefs.getString("categoryId", "");
    }

    public String getCategoryName() {
        return this.prefs.getString("categoryName", "");
    }

    public String getChannelName() {
        return this.prefs.getString("channelName", "");
    }
}
