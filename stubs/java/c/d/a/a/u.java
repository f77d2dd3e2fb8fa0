// Stand-in for the media player library's default renderers factory (shrunk name u); holder only.
package c.d.a.a;

import android.content.Context;

public final class u {
    public final Context context;
    public final int extensionMode;

    public u(Context context, int extensionMode) {
        this.context = context;
        this.extensionMode = extensionMode;
    }
}
