// Stand-in for AndroidX's FragmentActivity (shrunk name a.j.a.e_2): an Activity that owns one
// fragment manager and passes start, resume, pause and stop on to it.
package a.j.a;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class e_2 extends Activity {
    private final FragmentManager fragments = new FragmentManager(this);

    public FragmentManager d() {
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
