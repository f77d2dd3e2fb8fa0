// Stand-in for ExoPlayer's OkHttp extension data source factory (OkHttpDataSourceFactory); holder only.
package com.google.android.exoplayer2.ext.okhttp;

import okhttp3.Call;

public final class OkHttpDataSourceFactory {
    public final Call.Factory callFactory;
    public final String userAgent;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }
}
