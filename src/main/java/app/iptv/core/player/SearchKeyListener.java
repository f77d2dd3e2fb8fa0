package app.iptv.core.player;

import android.view.KeyEvent;
import android.view.View;

import com.dalvaria.king4kdk.LiveTv.TvBoxExoNormalTvPlayerActivity;

/**
 * A key on the button keeps the category and channel panel up; the key is not consumed.
 */
public class SearchKeyListener implements View.OnKeyListener {
    public TvBoxExoNormalTvPlayerActivity activity;

    public SearchKeyListener(TvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Runs on every key event, down and up alike. Returning false lets the button still move
        // focus and click.
        this.activity.showCatChanLayout();
        return false;
    }
}
