// Stand-in for ExoPlayer's default renderers factory (DefaultRenderersFactory); holder only.
package com.google.android.exoplayer2;

import android.content.Context;

public final class DefaultRenderersFactory {
    /** Extension renderers are used in preference to the built-in ones. */
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    public final Context context;
    public final int extensionMode;

    public DefaultRenderersFactory(Context context, int extensionMode) {
        this.context = context;
        this.extensionMode = extensionMode;
    }
}
