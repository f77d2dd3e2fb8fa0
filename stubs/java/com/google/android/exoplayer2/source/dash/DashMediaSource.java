// Stand-in for the media player library's DASH media source: holds the Uri to play.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

public final class DashMediaSource extends c.d.a.a.e1.l {

    DashMediaSource(Uri uri, c.d.a.a.i1.r dataSourceFactory) {
        super(uri, dataSourceFactory);
    }

    public static final class Factory {
        private final c.d.a.a.i1.r dataSourceFactory;

        public Factory(c.d.a.a.i1.r dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public DashMediaSource createMediaSource(Uri uri) {
            return new DashMediaSource(uri, dataSourceFactory);
        }
    }
}
