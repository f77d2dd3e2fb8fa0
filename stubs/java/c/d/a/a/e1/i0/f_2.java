// Stand-in for the media player library's default HLS extractor factory (shrunk name e1.i0.f_2); holder only.
package c.d.a.a.e1.i0;

public final class f_2 {
}
