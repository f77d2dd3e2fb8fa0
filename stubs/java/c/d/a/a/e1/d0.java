// Stand-in for the media player library's track group array (shrunk name e1.d0).
package c.d.a.a.e1;

public final class d0 {
    public final int f;
    public final c0[] g;

    public d0(c0... groups) {
        this.f = groups.length;
        this.g = groups;
    }
}
