// Stand-in for the media player library's playback exception (shrunk name v).
package c.d.a.a;

public final class v extends Exception {
    public v(Throwable cause) {
        super(cause);
    }
}
