// Stand-in for ExoPlayer's default HLS extractor factory (DefaultHlsExtractorFactory); holder only.
package com.google.android.exoplayer2.source.hls;

public final class DefaultHlsExtractorFactory {
}
