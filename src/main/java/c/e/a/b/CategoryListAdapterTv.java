package c.e.a.b;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dalvaria.king4kdk.R;

import java.util.Vector;

/**
 * Category rows of the OldLiveTv player on a TV: as CategoryListAdapter, with the TV row.
 */
public class CategoryListAdapterTv extends ArrayAdapter<String> {

    public CategoryListAdapterTv(Context context, Vector names) {
        // Uses the same text view id as the phone row, so both layouts need cat_name.
        super(context, R.layout.old_cat_item_tv, R.id.cat_name, names);
    }
}
