// Stand-in for the support library's Fragment: the framework's fragment, which SettingActivity's
// fragment manager shows.
package androidx.fragment.app;

/**
 * Unlike androidx, this extends the framework fragment.
 */
public class Fragment extends android.app.Fragment {
}
