// Stand-in for the media player library's default bandwidth meter (shrunk name i1.p); holder only.
package c.d.a.a.i1;

public final class p {
}
