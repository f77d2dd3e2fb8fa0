/*
 * Turns a vector of EpgItem into one-line text rows. The two-argument constructor uses the phone
 * row, and the three-argument one takes any row layout holding an epg_text view, which is how the
 * TV row is supplied.
 */
package app.iptv.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.iptv.core.models.EpgItem;

import com.dalvaria.king4kdk.R;

import java.util.Vector;

/**
 * Short EPG rows (phone row), each "start - end  title".
 */
public class ShortEpgAdapter extends ArrayAdapter<EpgItem> {
    public Context context;

    public Vector<EpgItem> items;

    public int rowLayout;

    public ShortEpgAdapter(Vector<EpgItem> listItems, Context context) {
        this(listItems, context, R.layout.live_tv_short_epg_item);
    }

    public ShortEpgAdapter(Vector<EpgItem> listItems, Context context, int rowLayout) {
        super(context, rowLayout, listItems);
        this.context = context;
        this.items = listItems;
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.rowLayout, parent, false);
        EpgItem item = this.items.get(position);
        ((TextView) layout.findViewById(R.id.epg_text)).setText(item.start + " - " + item.end + "  " + item.title);
        return layout;
    }
}
