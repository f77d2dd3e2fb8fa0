/*
 * Shows each CategoryEntry as a row with its name and a lock icon. The icon is visible whenever
 * the entry's locked value is nonzero.
 */
package tv.player.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvaria.king4kdk.R;

import java.util.Vector;

public class CategoryListAdapter extends ArrayAdapter<CategoryEntry> {
    public Context context;

    /**
     * The same Vector given to the superclass, so getView indexes the list that the adapter
     * counts.
     */
    public Vector<CategoryEntry> items;

    public CategoryListAdapter(Context context, Vector<CategoryEntry> listItems) {
        super(context, R.layout.category_text_item21, listItems);
        this.context = context;
        this.items = listItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused.
        View layout = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.category_text_item21, parent, false);
        TextView label = layout.findViewById(R.id.label);
        ImageView movieLock = layout.findViewById(R.id.movie_lock);
        label.setText(this.items.get(position).name);
        // A locked value of 0 hides the icon, and any other value, such as 1, shows it.
        if (this.items.get(position).locked == 0) {
            movieLock.setVisibility(View.GONE);
        } else {
            movieLock.setVisibility(View.VISIBLE);
        }
        return layout;
    }
}
