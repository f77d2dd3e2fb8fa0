package c.e.a.l;

import android.content.Context;

/**
 * The OldLiveTv player's history channels, in the order added.
 */
public class HistoryStore extends IdListStore {

    public HistoryStore(Context context) {
        // Table "history" of the app's database.
        super(context, "history");
    }
}
