// Stand-in for the media player library's track group (shrunk name e1.c0): its formats.
package c.d.a.a.e1;

public final class c0 {
    public final int f;
    public final c.d.a.a.c0[] g;

    public c0(c.d.a.a.c0... formats) {
        this.f = formats.length;
        this.g = formats;
    }
}
