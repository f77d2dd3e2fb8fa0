package c.e.a.f2;

import android.view.View;

import com.dalvaria.king4kdk.OldLiveTv.ONExoTvPlayerActivity;

/**
 * The search button of the OldLiveTv player: opens its search dialog.
 */
public class SearchClickListener implements View.OnClickListener {
    public ONExoTvPlayerActivity activity;

    public SearchClickListener(ONExoTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity owns the dialog; this listener only forwards the click.
        this.activity.showSearchDialog();
    }
}
