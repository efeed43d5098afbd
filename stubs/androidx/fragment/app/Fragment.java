// Stand-in for AndroidX's Fragment: the fragment manager drives its lifecycle; getActivity() and
// getContext() are the host activity.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private Bundle arguments;

    Activity host;
    View view;
    ViewGroup container;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    /** The fragment manager here keeps no fragments across a re-creation, so this changes nothing. */
    public void setRetainInstance(boolean retain) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The context: the host activity, or null when not attached. */
    public Context getContext() {
        return host;
    }

    /** The host activity, or null when not attached. */
    public Activity getActivity() {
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
