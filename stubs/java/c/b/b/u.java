// Stand-in for the HTTP request library's error (shrunk name c.b.b.u).
package c.b.b;

public class u extends Exception {
    /** HTTP status of the answer, or 0 when none came. */
    public final int statusCode;

    public u(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public u(Throwable cause) {
        super(cause);
        this.statusCode = 0;
    }
}
