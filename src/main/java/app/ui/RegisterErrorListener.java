/*
 * Handles a failed registration request. It shows a long toast with a fixed message, then calls
 * resetDialog to unlock the dialog so the user can try again.
 */
package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RegisterErrorListener implements Response.ErrorListener {

    public final RegisterDialogFragment dialog;

    public RegisterErrorListener(RegisterDialogFragment dialogFragment){
        this.dialog = dialogFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(dialog.getContext(), "問題が発生しています、しばらく待つか再度お試しください", Toast.LENGTH_LONG).show();
        RegisterDialogFragment.resetDialog(dialog);
    }
}
