// Stand-in for Glide's request manager, the image loader of a context.
package com.bumptech.glide;

import android.content.Context;

public final class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** A request for a drawable resource. */
    public RequestBuilder load(Integer resId) {
        return new RequestBuilder(resId, null);
    }

    /** A request for an image URL. */
    public RequestBuilder load(String url) {
        return new RequestBuilder(null, url);
    }
}
