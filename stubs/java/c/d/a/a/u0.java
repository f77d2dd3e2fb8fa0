// Stand-in for the media player library's timeline (shrunk name u0); a plain value type.
package c.d.a.a;

public abstract class u0 {
}
