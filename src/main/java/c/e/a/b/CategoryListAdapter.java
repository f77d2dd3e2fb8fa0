package c.e.a.b;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dalvaria.king4kdk.R;

import java.util.Vector;

/**
 * Category rows of the OldLiveTv player on a phone: one name a row, in the order given
 * (FAVORITE, RECENTS, then the catalogue categories).
 */
public class CategoryListAdapter extends ArrayAdapter<String> {

    public CategoryListAdapter(Context context, Vector names) {
        // Each row's text is the string form of its name, set into cat_name of the phone row.
        super(context, R.layout.old_cat_item, R.id.cat_name, names);
    }
}
