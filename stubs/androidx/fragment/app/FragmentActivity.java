// Stand-in for AndroidX's FragmentActivity: an Activity that owns one fragment manager and passes
// start, resume, pause and stop on to it.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private final FragmentManager fragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatchStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatchPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.dispatchStop();
    }
}
