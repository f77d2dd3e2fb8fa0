package c.e.a.l;

import android.content.Context;

/**
 * The OldLiveTv player's favourite channels, in the order added.
 */
public class FavouritesStore extends IdListStore {

    public FavouritesStore(Context context) {
        // Table "favourites" of the app's database.
        super(context, "favourites");
    }
}
