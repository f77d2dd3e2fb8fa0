// Stand-in for the media player library's playback parameters (shrunk name k0); a plain value type.
package c.d.a.a;

public final class k0 {
}
