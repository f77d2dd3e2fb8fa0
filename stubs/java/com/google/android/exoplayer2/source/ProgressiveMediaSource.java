// Stand-in for ExoPlayer's progressive (extractor) media source (ProgressiveMediaSource).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public final class ProgressiveMediaSource extends MediaSource {
    /** The default number of bytes loaded between checks whether to continue loading. */
    public static final int DEFAULT_LOADING_CHECK_INTERVAL_BYTES = 1024 * 1024;

    public final int continueLoadingCheckIntervalBytes;

    public ProgressiveMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
             DefaultExtractorsFactory extractorsFactory, DefaultLoadErrorHandlingPolicy loadErrorPolicy,
             String customCacheKey, int continueLoadingCheckIntervalBytes, Object tag) {
        super(uri, dataSourceFactory);
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
    }
}
