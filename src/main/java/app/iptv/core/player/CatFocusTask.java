package app.iptv.core.player;

import android.view.ViewGroup;

import com.dalvaria.king4kdk.LiveTv.TvBoxExoNormalTvPlayerActivity;

/**
 * Gives the category rows their focus back (the grid's own setting) after toggleCatChanLayout
 * blocked it.
 */
public class CatFocusTask implements Runnable {
    public TvBoxExoNormalTvPlayerActivity activity;

    public CatFocusTask(TvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Any setting but FOCUS_BLOCK_DESCENDANTS lets RearrangeHelper report row focus again.
            this.activity.catList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
