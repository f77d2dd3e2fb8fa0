package app.iptv.core.adapters;

import android.content.Context;

import app.iptv.core.models.EpgItem;

import com.dalvaria.king4kdk.R;

import java.util.Vector;

/**
 * Short EPG rows (TV row), each "start - end  title".
 */
public class ShortEpgTvAdapter extends ShortEpgAdapter {

    /**
     * Same rows and text as ShortEpgAdapter; only the layout differs.
     */
    public ShortEpgTvAdapter(Vector<EpgItem> listItems, Context context) {
        super(listItems, context, R.layout.live_tv_short_epg_item_tv);
    }
}
