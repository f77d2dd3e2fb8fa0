// Stand-in for ExoPlayer's default data source factory (DefaultDataSourceFactory); holder only.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;

public final class DefaultDataSourceFactory {
    public final Context context;
    public final DefaultBandwidthMeter bandwidthMeter;
    public final OkHttpDataSourceFactory baseFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter,
                                    OkHttpDataSourceFactory baseFactory) {
        this.context = context;
        this.bandwidthMeter = bandwidthMeter;
        this.baseFactory = baseFactory;
    }
}
