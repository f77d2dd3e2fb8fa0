/*
 * Toggles the currently playing channel in the favourites table named by key. Membership is
 * checked by channel name: a member is removed, and any other channel is added at the end. The
 * button text then flips to the opposite action, and a toast reports the change. The activity's
 * refreshFavourites is called afterwards in both cases.
 */
package app.iptv.core.player;

import android.view.View;
import android.widget.Toast;

import app.iptv.core.models.ChannelItem;

import com.dalvaria.king4kdk.LiveTv.TvBoxExoNormalTvPlayerActivity;
import com.dalvaria.king4kdk.R;

/**
 * Adds the playing channel to the favourites table, or removes it when it is there already; the
 * button text and a toast say which, and the favourite marks are refreshed.
 */
public class FavouriteClickListener implements View.OnClickListener {
    public TvBoxExoNormalTvPlayerActivity activity;

    public String key;

    public FavouriteClickListener(TvBoxExoNormalTvPlayerActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        try {
            ChannelItem channel = this.activity.currentChannel;
            // Nothing happens, not even a toast, when no channel is playing or the store is
            // missing.
            if (channel != null && this.activity.favouriteStore != null) {
                if (this.activity.favouriteStore.getChannelNames(this.key).contains(channel.name)) {
                    this.activity.favouriteStore.removeChannel(channel.name, this.key);
                    this.activity.favouriteButton.setText(this.activity.getResources().getString(R.string.add_to_favourite));
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.removed_from_favourites), Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.favouriteStore.addChannel(channel, this.key);
                    this.activity.favouriteButton.setText(this.activity.getResources().getString(R.string.remove_from_favourites));
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.added_to_favourites), Toast.LENGTH_SHORT).show();
                }
                this.activity.refreshFavourites("yes");
            }
        } catch (Exception e) {
            // Any exception from the store or the UI calls is only printed, and the click does
            // nothing further.
            e.printStackTrace();
        }
    }
}
