// Stand-in for the media player library's HLS media source: holds the Uri to play.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

public final class HlsMediaSource extends c.d.a.a.e1.l {

    HlsMediaSource(Uri uri, c.d.a.a.i1.r dataSourceFactory) {
        super(uri, dataSourceFactory);
    }

    public static final class Factory {
        private final c.d.a.a.i1.r dataSourceFactory;
        private c.d.a.a.e1.i0.f_2 extractorFactory;

        public Factory(c.d.a.a.i1.r dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** Sets the extractor factory. */
        public Factory a(c.d.a.a.e1.i0.f_2 extractorFactory) {
            this.extractorFactory = extractorFactory;
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri, dataSourceFactory);
        }
    }
}
