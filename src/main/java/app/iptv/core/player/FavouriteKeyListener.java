package app.iptv.core.player;

import com.dalvaria.king4kdk.LiveTv.TvBoxExoNormalTvPlayerActivity;

/**
 * A key on the favourite button keeps the category and channel panel up, as on the search button;
 * the key is not consumed.
 */
public class FavouriteKeyListener extends SearchKeyListener {

    public FavouriteKeyListener(TvBoxExoNormalTvPlayerActivity activity) {
        // All key handling comes from SearchKeyListener.
        super(activity);
    }
}
