package app.iptv.core.player;

import android.view.View;

import com.dalvaria.king4kdk.LiveTv.TvBoxExoNormalTvPlayerActivity;

/**
 * Runs once the player has settled: shows the search and favourite buttons that onCreate hid,
 * and lets category focus load channels from now on.
 */
public class EpgDelayTask implements Runnable {
    public TvBoxExoNormalTvPlayerActivity activity;

    public EpgDelayTask(TvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.searchButton.setVisibility(View.VISIBLE);
            this.activity.favouriteButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try, so category focus is enabled even when showing a button throws.
        this.activity.focusAllowed = true;
    }
}
