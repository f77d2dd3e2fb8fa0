// Stand-in for the support library's Fragment: a framework fragment that hands its callbacks to
// the shrunk names its subclasses override.
package androidx.fragment.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {
    /** The "called" flag that the base callbacks set. */
    public boolean K;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        h0();
    }

    /** Create. */
    public void a(Bundle savedInstanceState) {
        K = true;
    }

    /** Create the view; none by default. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Resume. */
    public void h0() {
        K = true;
    }

    public final Activity g() {
        return getActivity();
    }

    public final Resources G() {
        return getResources();
    }

    public final Bundle l() {
        return getArguments();
    }
}
