// Stand-in for Glide's entry point: a request manager per context.
package com.bumptech.glide;

import android.content.Context;

/**
 * A new manager on every call, unlike Glide.
 */
public final class Glide {
    private Glide() {
    }

    /** The request manager for a context. */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
