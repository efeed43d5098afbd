/*
 * Shows a full-screen, untitled dialog with a transparent background where the user enters a name
 * to register. The positive button locks the dialog and sends a Volley POST with the trimmed name,
 * the installation id and the stored FCM token. RegisterResponseListener and RegisterErrorListener
 * handle the reply; they call resetDialog to unlock the dialog whenever registration does not
 * succeed.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.gmail.nismurk2.android.tigersinfo.R;

public class RegisterDialogFragment extends DialogFragment {

    public String deviceId;
    public InputMethodManager inputMethodManager;
    public Dialog dialog;
    public ProgressBar progressBar;
    public TextView editText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Read when the dialog is created, so the id exists before the button can be pressed. The
        // first call may also create the id file.
        deviceId = Installation.getInstallationId(getActivity());

        this.dialog = new Dialog(getActivity());
        // requestFeature must be called before setContentView, which is why the window is
        // configured first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_regist);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        editText = (TextView) dialog.findViewById(R.id.editText);
        this.inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-down only hides the keyboard and consumes the key; it does not
                // submit the form.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        dialog.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                // lock the dialog while the request is running
                dialog.setCancelable(false);
                progressBar.setVisibility(View.VISIBLE);
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                editText.setClickable(false);

                // Only the surrounding spaces are trimmed; an empty name is still sent.
                String username = editText.getText().toString().trim();
                String uid = deviceId;
                // A missing FCM token is sent as an empty string.
                String token = getContext().getSharedPreferences("tigersapp", Context.MODE_PRIVATE).getString("fcm_token", "");
                // method 1 = POST
                RegisterRequest instance = new RegisterRequest(
                        RegisterDialogFragment.this,
                        Request.Method.POST, "https://app-server.example/api/register",
                        new RegisterResponseListener(RegisterDialogFragment.this),
                        new RegisterErrorListener(RegisterDialogFragment.this),
                        username, uid, token
                );
                // The request goes onto the shared queue from AppStatics; its listeners run later,
                // after this handler has returned.
                AppStatics.getRequestQueue(getActivity()).add(instance);
            }
        });

        return dialog;
    }

    /**
     * Reverses the lock set in the click handler. Needs onCreateDialog() first, or these fields are
     * null.
     */
    public static void resetDialog(RegisterDialogFragment dialogFragment){
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        dialogFragment.progressBar.setVisibility(View.INVISIBLE);
        dialogFragment.dialog.setCancelable(true);
        dialogFragment.editText.setFocusable(true);
        dialogFragment.editText.setFocusableInTouchMode(true);
        dialogFragment.editText.setClickable(true);
    }

}
