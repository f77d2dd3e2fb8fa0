// Stand-in for the media player library's default data source factory (shrunk name i1.r); holder only.
package c.d.a.a.i1;

import android.content.Context;

public final class r {
    public final Context context;
    public final p bandwidthMeter;
    public final c.d.a.a.z0.b.b baseFactory;

    public r(Context context, p bandwidthMeter, c.d.a.a.z0.b.b baseFactory) {
        this.context = context;
        this.bandwidthMeter = bandwidthMeter;
        this.baseFactory = baseFactory;
    }
}
