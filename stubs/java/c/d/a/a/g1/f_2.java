// Stand-in for the media player library's mapped track selector (shrunk name g1.f_2).
package c.d.a.a.g1;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class f_2 {
    /** The current mapped track info; null until the player has tracks. */
    public a c_4;

    /** Mapped track info: renderer count and each renderer's track groups. */
    public static final class a {
        public final int a;
        public final TrackGroupArray[] c;

        public a(TrackGroupArray[] trackGroups) {
            this.a = trackGroups.length;
            this.c = trackGroups;
        }
    }
}
