// Stand-in for the media player library's adaptive track selection factory (shrunk name g1.b.d_2); holder only.
package c.d.a.a.g1.b;

public final class d_2 {
}
