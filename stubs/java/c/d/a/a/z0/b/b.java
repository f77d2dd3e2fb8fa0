// Stand-in for the media player library's HTTP-client data source factory (shrunk name z0.b.b); holder only.
package c.d.a.a.z0.b;

public final class b {
    public final i.v client;
    public final String userAgent;

    public b(i.v client, String userAgent) {
        this.client = client;
        this.userAgent = userAgent;
    }
}
