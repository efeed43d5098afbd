// Stand-in for AndroidX's Fragment (shrunk member names): b() create, z() start, y() resume,
// x() pause, e()/h() the host activity, g the arguments. The fragment manager drives it.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** The arguments. */
    public Bundle g;
    public boolean G;
    public boolean C;

    Activity host;
    View view;
    ViewGroup container;

    /** Create. */
    public void b(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /** Start. */
    public void z() {
    }

    /** Resume. */
    public void y() {
    }

    /** Pause. */
    public void x() {
    }

    /** The context: the host activity, or null when not attached. */
    public Context h() {
        return host;
    }

    /** The host activity, or null when not attached. */
    public Activity e() {
        return host;
    }

    /** The view onCreateView returned, or null. */
    public View getView() {
        return view;
    }

    public void startActivity(Intent intent) {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity");
        }
        host.startActivity(intent);
    }
}
