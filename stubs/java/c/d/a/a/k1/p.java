// Stand-in for the media player library's video listener (shrunk name k1.p).
package c.d.a.a.k1;

public interface p {
    void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void a(int surfaceWidth, int surfaceHeight);

    void b();

    /** The library's default surface-size callback: it takes no action on the new size. */
    static void a(p listener, int surfaceWidth, int surfaceHeight) {
    }
}
