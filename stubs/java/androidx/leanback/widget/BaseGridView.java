// Stand-in for the leanback grid's unhandled-key listener (shrunk name e.n.n.a.e_2).
package e.n.n.a;

import android.view.KeyEvent;

public interface e_2 {
    /** Gets the keys the grid does not use; true when consumed. */
    boolean a(KeyEvent event);
}
