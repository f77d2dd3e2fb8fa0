// Stand-in for the media player library's Player interface (shrunk name m0): its event listener.
package c.d.a.a;

public interface m0 {

    /** Event listener: the player reports its state changes here. */
    interface b {
        void a(v error);

        void a(boolean playWhenReady, int playbackState);

        void a();

        void a(int reason);

        void a(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, c.d.a.a.g1.k_2 trackSelections);

        void a(k0 parameters);

        void a(u0 timeline, Object manifest, int reason);

        void a(boolean isLoading);

        void b(int repeatMode);

        void b(boolean shuffleModeEnabled);
    }
}
