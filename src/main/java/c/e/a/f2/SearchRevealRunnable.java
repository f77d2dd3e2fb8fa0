package c.e.a.f2;

import android.view.View;

import com.dalvaria.king4kdk.OldLiveTv.ONExoTvPlayerActivity;

/**
 * Posted by onCreate, which hides the search button: shows it again.
 */
public class SearchRevealRunnable implements Runnable {
    public ONExoTvPlayerActivity activity;

    public SearchRevealRunnable(ONExoTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Setting VISIBLE again changes nothing, so a repeat run has no further effect.
        this.activity.searchButton.setVisibility(View.VISIBLE);
    }
}
