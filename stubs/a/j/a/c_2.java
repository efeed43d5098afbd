// Stand-in for AndroidX's DialogFragment (shrunk name a.j.a.c_2): g() makes the Dialog,
// a(manager, tag) shows it, C() dismisses it.
package a.j.a;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class c_2 extends Fragment {
    private Dialog dialog;

    /** Makes the dialog; subclasses override. */
    public Dialog g(Bundle savedInstanceState) {
        return new Dialog(e());
    }

    /** Attaches to the manager's activity, creates the fragment and its dialog, and shows it. */
    public void a(FragmentManager manager, String tag) {
        manager.attach(this);
        b(null);
        dialog = g(null);
        if (dialog != null) {
            dialog.show();
        }
    }

    /** Dismisses the dialog; the fragment keeps its activity. */
    public void C() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
