package com.dalvaria.king4kdk.Rearrange;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The live TV player's category grid: its re-arrange mode moves rows in MediaRegistry.liveCategories, which SyncSortTask saves.
 */
public class RearrangeLiveTvCat extends RearrangeGridView {

    /**
     * The three constructors only pass through to RearrangeGridView, so the grid can be built from
     * code or inflated from layout XML.
     */
    public RearrangeLiveTvCat(Context context) {
        super(context);
    }

    public RearrangeLiveTvCat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RearrangeLiveTvCat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
