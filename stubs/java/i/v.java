// Stand-in for the HTTP client library's client (shrunk name i.v) and its builder i.v.b; holders only.
package i;

public final class v {
    public final b builder;

    public v(b builder) {
        this.builder = builder;
    }

    public static final class b {
    }
}
