package c.e.a.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvaria.king4kdk.R;

import tv.player.ui.MediaRegistry;
import tv.player.ui.model.StreamItem;

import java.util.Vector;

/**
 * Channel rows of the OldLiveTv player: number and name, and a mark on the channels whose name is
 * in MediaRegistry.favouriteNames. The row layout is the phone or the TV one. The list is the
 * player's own, so notifyDataSetChanged shows its changes.
 */
public class ChannelListAdapter extends ArrayAdapter<StreamItem> {
    public Context context;
    public int rowLayout;
    public Vector<StreamItem> items;

    public ChannelListAdapter(Context context, int rowLayout, Vector<StreamItem> items) {
        // The same Vector goes to ArrayAdapter, so adds and removes through either show after
        // notifyDataSetChanged.
        super(context, rowLayout, items);
        this.context = context;
        this.rowLayout = rowLayout;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and every field is set below, so a reused row shows nothing of its
        // previous channel.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(this.rowLayout, parent, false);
        }
        StreamItem item = this.items.get(position);
        TextView number = convertView.findViewById(R.id.chan_number);
        TextView name = convertView.findViewById(R.id.chan_name);
        ImageView favMark = convertView.findViewById(R.id.chan_fav);
        number.setText(item.number);
        name.setText(item.name);
        // The mark goes by name. Both visibilities are set because a recycled row may carry the
        // other one.
        favMark.setVisibility(MediaRegistry.favouriteNames.contains(item.name) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
