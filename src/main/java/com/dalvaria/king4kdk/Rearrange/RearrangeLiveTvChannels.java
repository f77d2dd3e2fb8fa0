package com.dalvaria.king4kdk.Rearrange;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The live TV player's channel grid: its re-arrange mode moves rows in the player's channels, which SaveSortOrderTask saves.
 */
public class RearrangeLiveTvChannels extends RearrangeGridView {

    /**
     * The three constructors only pass through to RearrangeGridView, so this channel grid can be
     * built from code or inflated from layout XML.
     */
    public RearrangeLiveTvChannels(Context context) {
        super(context);
    }

    public RearrangeLiveTvChannels(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RearrangeLiveTvChannels(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
