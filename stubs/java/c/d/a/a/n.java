// Stand-in for the media player library's base player (shrunk name n) and its listener holder n.a.
package c.d.a.a;

public abstract class n implements m0 {

    /** Holds one event listener; two holders of the same listener are equal. */
    public static final class a {
        public final m0.b a;

        public a(m0.b listener) {
            this.a = listener;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof a && ((a) other).a.equals(this.a);
        }

        @Override
        public int hashCode() {
            return a.hashCode();
        }
    }
}
