/*
 * Routes a click on the live TV player's search button to the activity's showSearchDialog; the
 * clicked view is not used.
 */
package app.iptv.core.player;

import android.view.View;

import com.dalvaria.king4kdk.LiveTv.TvBoxExoNormalTvPlayerActivity;

/**
 * The search button opens the player's search dialog.
 */
public class SearchClickListener implements View.OnClickListener {
    public TvBoxExoNormalTvPlayerActivity activity;

    public SearchClickListener(TvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showSearchDialog();
    }
}
