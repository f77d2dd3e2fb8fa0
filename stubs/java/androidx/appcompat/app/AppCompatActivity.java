// Stand-in for AppCompat's activity base of both players, over the framework's activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * No AppCompat theme is required, unlike AppCompat.
 */
public class AppCompatActivity extends Activity {
}
