// Stand-in for the media player library's default load control (shrunk name s); holder only.
package c.d.a.a;

public final class s {
}
