// Stand-in for the image loading library's entry point (shrunk name c.c.a.c_2): a loader per context.
package c.c.a;

import android.content.Context;

public final class c_2 {
    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    /** The loader for a context. */
    public static c_2 a(Context context) {
        return new c_2(context);
    }

    /** A request for a drawable resource. */
    public j_2 a(Integer resId) {
        return new j_2(resId, null);
    }

    /** A request for an image URL. */
    public j_2 a(String url) {
        return new j_2(null, url);
    }
}
