package c.e.a.f2;

import android.view.KeyEvent;
import android.view.View;

import com.dalvaria.king4kdk.OldLiveTv.ONExoTvPlayerActivity;

/**
 * A key on the search button keeps the category and channel overlay up. The key is not consumed,
 * so the button still moves focus and clicks as usual.
 */
public class SearchKeyListener implements View.OnKeyListener {
    public ONExoTvPlayerActivity activity;

    public SearchKeyListener(ONExoTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Called for every key event, down and up alike.
        this.activity.showCatChanOverlay();
        return false;
    }
}
