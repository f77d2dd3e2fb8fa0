// Stand-in for the library factory helper (shrunk name d.a.a.a.a): makes the request queue.
package d.a.a.a;

import android.content.Context;

public final class a {
    /** Makes an HTTP request queue. */
    public static c.b.b.p d(Context context) {
        return new c.b.b.p();
    }
}
