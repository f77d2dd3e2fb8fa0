// Stand-in for the library factory helper (shrunk name d.a.a.a.a): makes the player and the request queue.
package d.a.a.a;

import android.content.Context;

public final class a {
    /** Makes the (plain) player. */
    public static c.d.a.a.t0 a(Context context, c.d.a.a.u renderersFactory, c.d.a.a.g1.d_2 trackSelector,
                               c.d.a.a.s loadControl) {
        return new c.d.a.a.t0(trackSelector);
    }

    /** Makes an HTTP request queue. */
    public static c.b.b.p d(Context context) {
        return new c.b.b.p();
    }
}
