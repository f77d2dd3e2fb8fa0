// Stand-in for the media player library's progressive (extractor) media source (shrunk name e1.w).
package c.d.a.a.e1;

import android.net.Uri;

public final class w extends l {
    public final int continueLoadingCheckIntervalBytes;

    public w(Uri uri, c.d.a.a.i1.r dataSourceFactory, c.d.a.a.a1.e_2 extractorsFactory,
             c.d.a.a.i1.s loadErrorPolicy, String customCacheKey, int continueLoadingCheckIntervalBytes,
             Object tag) {
        super(uri, dataSourceFactory);
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
    }
}
