// Stand-in for ExoPlayer's OkHttp extension data source factory (OkHttpDataSourceFactory); holder only.
package com.google.android.exoplayer2.ext.okhttp;

public final class OkHttpDataSourceFactory {
    public final i.v client;
    public final String userAgent;

    public OkHttpDataSourceFactory(i.v client, String userAgent) {
        this.client = client;
        this.userAgent = userAgent;
    }
}
