package app.iptv.core.player;

import com.dalvaria.king4kdk.LiveTv.TvBoxExoNormalTvPlayerActivity;

/**
 * Selects the channel row at index and puts the focus on the channel list.
 */
public class ChannelFocusTask implements Runnable {
    public TvBoxExoNormalTvPlayerActivity activity;

    public int index;

    public ChannelFocusTask(TvBoxExoNormalTvPlayerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // Goes through setSelectedPosition, so an index given before the grid is attached is
            // kept and applied on attach.
            this.activity.channelList.setSelectedPosition(this.index);
            this.activity.channelList.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
