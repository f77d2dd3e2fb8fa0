// Stand-in for the media player library's default load error handling policy (shrunk name i1.s); holder only.
package c.d.a.a.i1;

public final class s {
}
