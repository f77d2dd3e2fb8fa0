// Stand-in for the media player library's track selection array (shrunk name g1.k_2); a plain value type.
package c.d.a.a.g1;

public final class k_2 {
}
