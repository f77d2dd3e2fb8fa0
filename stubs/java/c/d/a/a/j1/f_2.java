// Stand-in for the library helper (shrunk name j1.f_2) that wraps the activity's base context.
package c.d.a.a.j1;

import android.content.Context;

public final class f_2 {
    /** Returns the context to attach: the given base itself. */
    public static Context l(Context base) {
        return base;
    }
}
