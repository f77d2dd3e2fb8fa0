// Stand-in for the HTTP request library's request (shrunk name c.b.b.o).
package c.b.b;

public abstract class o {
    public final int method;
    public final String url;
    private final q.a errorListener;
    /** Retry policy. */
    public f_2 s = new f_2(2500, 1, 1.0f);
    /** Whether the response may be cached. */
    public boolean n = true;

    protected o(int method, String url, q.a errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Turns the answer's body into the response; called off the main thread. */
    protected abstract Object parse(byte[] body, String charset) throws u;

    /** Hands the response to its listener; called on the main thread. */
    protected abstract void deliverResponse(Object response);

    /** Hands the error to the error listener; called on the main thread. */
    public void deliverError(u error) {
        if (errorListener != null) {
            errorListener.a(error);
        }
    }
}
