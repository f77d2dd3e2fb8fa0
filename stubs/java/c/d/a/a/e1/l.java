// Stand-in for the media player library's media source (shrunk name e1.l): holds the Uri to play
// and the data source factory. Its kind is its class: HlsMediaSource, DashMediaSource or e1.w.
package c.d.a.a.e1;

import android.net.Uri;

public abstract class l {
    public final Uri uri;
    public final c.d.a.a.i1.r dataSourceFactory;

    protected l(Uri uri, c.d.a.a.i1.r dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
