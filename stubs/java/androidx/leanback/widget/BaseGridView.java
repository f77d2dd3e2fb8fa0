// Stand-in for leanback's BaseGridView, for its unhandled-key listener, which RearrangeGridView
// takes.
package androidx.leanback.widget;

import android.view.KeyEvent;

/**
 * Not a RecyclerView, unlike leanback.
 */
public abstract class BaseGridView {

    /** Gets the keys the grid does not use; true when consumed. */
    public interface OnUnhandledKeyListener {
        boolean onUnhandledKey(KeyEvent event);
    }
}
