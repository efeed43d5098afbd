// Stand-in for AndroidX's FragmentManager: one per activity; adds fragments to containers at once
// and moves them along with the host's state (created, started, resumed).
package androidx.fragment.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private static final int CREATED = 0;
    private static final int STARTED = 1;
    private static final int RESUMED = 2;

    private final Activity activity;
    private final List<Fragment> added = new ArrayList<>();
    private int state = CREATED;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    /** Begins a transaction. */
    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    /** Attaches f to the host activity without a container (dialog fragments). */
    public void attach(Fragment f) {
        f.host = activity;
    }

    /**
     * Adds f to the container with the given view id in the host activity; with replace, the
     * fragments already in that container are removed first.
     */
    public void add(int containerViewId, Fragment f, boolean replace) {
        ViewGroup container = activity.findViewById(containerViewId);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x"
                    + Integer.toHexString(containerViewId) + " for fragment " + f);
        }
        if (replace) {
            for (Fragment old : new ArrayList<>(added)) {
                if (old.container == container) {
                    remove(old);
                }
            }
        }
        add(container, f);
    }

    /** Creates f, adds its view to container and brings it up to the host's state. */
    void add(ViewGroup container, Fragment f) {
        if (added.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        f.host = activity;
        f.container = container;
        added.add(f);
        f.onCreate(null);
        View view = f.onCreateView(LayoutInflater.from(activity), container, null);
        f.view = view;
        if (view != null) {
            container.addView(view);
            f.onViewCreated(view, null);
        }
        if (state >= STARTED) {
            f.onStart();
        }
        if (state >= RESUMED) {
            f.onResume();
        }
    }

    private void remove(Fragment f) {
        if (state >= RESUMED) {
            f.onPause();
        }
        added.remove(f);
        if (f.view != null && f.container != null) {
            f.container.removeView(f.view);
        }
        f.view = null;
        f.container = null;
        f.host = null;
    }

    public void dispatchStart() {
        state = STARTED;
        for (Fragment f : new ArrayList<>(added)) {
            f.onStart();
        }
    }

    public void dispatchResume() {
        state = RESUMED;
        for (Fragment f : new ArrayList<>(added)) {
            f.onResume();
        }
    }

    public void dispatchPause() {
        state = STARTED;
        for (Fragment f : new ArrayList<>(added)) {
            f.onPause();
        }
    }

    public void dispatchStop() {
        state = CREATED;
    }
}
