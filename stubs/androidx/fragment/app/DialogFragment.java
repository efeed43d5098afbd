// Stand-in for AndroidX's DialogFragment: onCreateDialog() makes the Dialog, show(manager, tag)
// shows it, dismiss() dismisses it.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {
    private Dialog dialog;

    /** Makes the dialog; subclasses override. */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    /** Attaches to the manager's activity, creates the fragment and its dialog, and shows it. */
    public void show(FragmentManager manager, String tag) {
        manager.attach(this);
        onCreate(null);
        dialog = onCreateDialog(null);
        if (dialog != null) {
            dialog.show();
        }
    }

    /** Dismisses the dialog; the fragment keeps its activity. */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
