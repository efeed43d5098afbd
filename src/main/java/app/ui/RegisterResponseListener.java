/*
 * Handles the registration server's JSON reply. When "status" is true it copies the account fields
 * into the AppStatics preferences, stores an expiry time, marks the user as logged in and
 * dismisses the dialog; otherwise it unlocks the dialog. The server's "text" message is shown as a
 * toast in both cases. Any JSON error instead shows a fixed toast and unlocks the dialog.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResponseListener implements Response.Listener {

    public final RegisterDialogFragment registerDialog;

    public RegisterResponseListener(RegisterDialogFragment registerDialog){
        this.registerDialog = registerDialog;
    }

    @Override
    public void onResponse(Object response) {
        try {
            // The response arrives as a String because the request is a StringRequest.
            JSONObject div = (new JSONObject((String) response));
            // "text" is read before "status", so a reply that lacks it is handled as a JSON error
            // even when status is true.
            String message = div.getString("text");
            if (div.getBoolean("status")) {
                SharedPreferences sp1 = AppStatics.getPreferences(registerDialog.getContext());
                SharedPreferences.Editor settings = sp1.edit();

                // Any missing key throws before apply, so the editor's changes are saved only when
                // every field is present.
                settings.putString("username", div.getString("username"));
                settings.putString("discussion_count", div.getString("discussion_count"));
                settings.putString("comment_count", div.getString("comment_count"));
                settings.putString("money", div.getString("money"));
                settings.putString("notifications", div.getString("notifications"));

                String avatarUrl = div.getString("avatar_url");

                settings.putString("avatar_url", div.getString("avatar_url"));
                settings.putString("email", div.getString("m1"));
                settings.putString("pass", div.getString("m2"));
                settings.putString("access_token", div.getString("access_token"));

                settings.putString("flarum_token", div.getString("flarum_token"));

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                int expires_in = Integer.parseInt(div.getString("expires_in"));

                // whole hours only
                long expiry = date.getTime() + ((expires_in / 3600) * 3600 * 1000L);
                // Stored as a "yyyy-MM-dd HH:mm:ss" string in the default time zone, not as
                // milliseconds.
                settings.putString("expires_in", format.format(new Date(expiry)).toString());

                settings.putBoolean("is_user_loggedin", true);
                settings.apply();

                String username = sp1.getString("username", "");

                // The dialog is dismissed only on success; otherwise it stays open and unlocked
                // for another attempt.
                registerDialog.dismiss();

            } else {
                RegisterDialogFragment.resetDialog(registerDialog);
            }
            Toast.makeText(registerDialog.getContext(), message, Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            Toast.makeText(
                    registerDialog.getContext(),
                    "問題が発生しています、しばらく待つか再度お試しください",
                    Toast.LENGTH_LONG
            ).show();
            RegisterDialogFragment.resetDialog(registerDialog);
        }
    }
}
