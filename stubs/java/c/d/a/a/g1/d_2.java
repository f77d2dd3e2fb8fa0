// Stand-in for the media player library's default track selector (shrunk name g1.d_2).
package c.d.a.a.g1;

public class d_2 extends f_2 {
    public final c.d.a.a.g1.b.d_2 trackSelectionFactory;

    public d_2(c.d.a.a.g1.b.d_2 trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
