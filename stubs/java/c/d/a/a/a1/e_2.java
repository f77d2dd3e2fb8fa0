// Stand-in for the media player library's default extractors factory (shrunk name a1.e_2).
package c.d.a.a.a1;

public final class e_2 {
    public int tsExtractorFlags;

    /** Sets the transport stream extractor flags. */
    public e_2 a(int flags) {
        this.tsExtractorFlags = flags;
        return this;
    }
}
