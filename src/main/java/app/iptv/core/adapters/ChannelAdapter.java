/*
 * Builds the channel rows of the live TV player from the vector it is handed, reading each channel
 * by position on every getView call. The row layout is fixed at construction from the device type.
 * Each row's favourite mark is decided afresh from MediaRegistry.favouriteNames, so a changed
 * favourites set shows once the rows are drawn again.
 */
package app.iptv.core.adapters;

import android.app.UiModeManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.iptv.core.models.ChannelItem;

import com.dalvaria.king4kdk.HomeActivity;
import com.dalvaria.king4kdk.R;

import java.util.Vector;

import tv.player.ui.MediaRegistry;

/**
 * Channel rows of the live TV player with number and name; a channel whose name is among the
 * favourite names (MediaRegistry.favouriteNames) shows the favourite mark.
 */
public class ChannelAdapter extends ArrayAdapter<ChannelItem> {
    public Context context;

    public Vector<ChannelItem> items;

    public int rowLayout;

    public ChannelAdapter(Context context, Vector<ChannelItem> listItems, UiModeManager uiModeManager, int dpi) {
        super(context, 0, listItems);
        this.context = context;
        this.items = listItems;
        // The layout is chosen once here, so the adapter keeps the row type it was built with for
        // its whole life.
        this.rowLayout = HomeActivity.isTvDevice(uiModeManager, dpi) ? R.layout.live_tv_channel_item_tv : R.layout.live_tv_channel_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.rowLayout, parent, false);
        ChannelItem channel = this.items.get(position);
        ((TextView) layout.findViewById(R.id.channel_number)).setText(channel.number);
        ((TextView) layout.findViewById(R.id.channel_name)).setText(channel.name);
        ImageView favMark = layout.findViewById(R.id.channel_fav);
        // Matching is by name, so every channel sharing a favourite's name gets the mark; GONE
        // rather than INVISIBLE frees the mark's space in the row.
        if (MediaRegistry.favouriteNames.contains(channel.name)) {
            favMark.setVisibility(View.VISIBLE);
        } else {
            favMark.setVisibility(View.GONE);
        }
        return layout;
    }
}
