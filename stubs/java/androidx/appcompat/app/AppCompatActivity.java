// Stand-in for the compat library's activity base (shrunk name e.b.k.k_2) of both players.
package e.b.k;

import android.app.Activity;

public class k_2 extends Activity {
}
