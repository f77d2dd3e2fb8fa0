// Stand-in for the HTTP request library's response (shrunk name c.b.b.q): its two listeners.
package c.b.b;

public final class q {

    /** Receives the parsed response. */
    public interface b {
        void a(Object response);
    }

    /** Receives the error. */
    public interface a {
        void a(u error);
    }
}
