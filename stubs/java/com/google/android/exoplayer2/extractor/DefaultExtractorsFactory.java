// Stand-in for ExoPlayer's default extractors factory (DefaultExtractorsFactory).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
    public int tsExtractorFlags;

    /** Sets the transport stream extractor flags. */
    public DefaultExtractorsFactory setTsExtractorFlags(int flags) {
        this.tsExtractorFlags = flags;
        return this;
    }
}
