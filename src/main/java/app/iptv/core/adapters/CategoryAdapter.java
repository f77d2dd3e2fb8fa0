package app.iptv.core.adapters;

import android.app.UiModeManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvaria.king4kdk.HomeActivity;
import com.dalvaria.king4kdk.R;

import java.util.Vector;

import tv.player.ui.model.CategoryItem;

/**
 * Category rows of the live TV player, the TV row on a television and the phone row elsewhere.
 * The list is the one handed in, so a re-arranged list shows in its new order.
 */
public class CategoryAdapter extends ArrayAdapter<CategoryItem> {
    public Context context;

    public Vector<CategoryItem> items;

    public int rowLayout;

    public CategoryAdapter(Context context, Vector<CategoryItem> listItems, UiModeManager uiModeManager, int dpi) {
        super(context, 0, listItems);
        this.context = context;
        this.items = listItems;
        // Chosen once here: a TV gets the TV row and every other device gets the phone row.
        this.rowLayout = HomeActivity.isTvDevice(uiModeManager, dpi) ? R.layout.live_tv_cat_item_tv : R.layout.live_tv_cat_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.rowLayout, parent, false);
        TextView catName = layout.findViewById(R.id.cat_name);
        // Reads the same Vector that the ArrayAdapter holds, so changes made through the adapter,
        // such as a row move, show here too.
        catName.setText(this.items.get(position).name);
        return layout;
    }
}
