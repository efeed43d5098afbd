/*
 * A full-screen dialog with two actions for moving an account between installs. The publish button
 * sends the logged-in user's bearer token to the server and shows the returned code in an alert.
 * The edit button asks the user for a code and posts it; on success the account fields from the
 * reply are written to preferences, the session is marked logged in and the dialog closes. The
 * context and prefs fields are set in onCreateDialog and read by every callback, so the dialog
 * must be created before requestMigration runs.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.gmail.nismurk2.android.tigersinfo.R;

public class MigrationDialog extends DialogFragment {

    public SharedPreferences prefs;
    public Context context;
    public Dialog dialog;

    /**
     * A static entry point that only forwards to requestMigration; the OK button of the code-entry
     * alert calls it.
     */
    public static void submitCode(MigrationDialog migrationDialog, String code) {
        migrationDialog.requestMigration(code);
    }

    /**
     * Posts the code as the form field "code" and reads a JSON reply that always has "text" and
     * "status", plus the account fields when status is true.
     */
    public final void requestMigration(final String code) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app-service.example/api/inputcode",
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // The listener is declared raw, so the response arrives as Object; a
                        // StringRequest delivers a String, which makes the cast hold.
                        String str = (String)response;
                        try {
                            JSONObject obj = new JSONObject((String)str);
                            String text = obj.getString("text");
                            boolean status = obj.getBoolean("status");

                            // Every key is read before apply. If any key is missing, getString
                            // throws, the catch runs and the buffered editor is dropped, so
                            // nothing is saved.
                            if (status) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("username", obj.getString("username"));
                                editor.putString("discussion_count", obj.getString("discussion_count"));
                                editor.putString("comment_count", obj.getString("comment_count"));
                                editor.putString("money", obj.getString("money"));
                                editor.putString("notifications", obj.getString("notifications"));
                                editor.putString("avatar_url", obj.getString("avatar_url"));
                                editor.putString("email", obj.getString("m1"));
                                editor.putString("pass", obj.getString("m2"));
                                editor.putString("access_token", obj.getString("access_token"));
                                editor.putString("flarum_token", obj.getString("flarum_token"));

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = new Date();
                                // "expires_in" is taken as seconds and cut down to whole hours by
                                // integer division: "5400" gives 1 hour, so the expiry is now plus
                                // 3,600,000 ms. A value under 3600 gives an expiry of now.
                                int hours = Integer.parseInt(obj.getString("expires_in")) / 3600;
                                date.setTime(date.getTime() + hours * 60L * 60L * 1000L);
                                // The expiry is stored as a local-time string in "yyyy-MM-dd
                                // HH:mm:ss" form, not as epoch millis, so readers must parse the
                                // same pattern.
                                String str_date = sdf.format(date).toString();

                                editor.putString("expires_in", str_date);
                                editor.putBoolean("is_user_loggedin", true);
                                editor.apply();

                                String name = prefs.getString("username", "");
                                // The dialog closes only on success; on a false status it stays
                                // open so the user can try again.
                                dismiss();
                            }

                            // The server's own message is shown for both success and failure.
                            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            // The trailing digit tells this JSON failure ("1") apart from the
                            // network failure below ("2").
                            Toast.makeText(context, "問題が発生しています、しばらく待つか再度お試しください1", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "問題が発生しています、しばらく待つか再度お試しください2", Toast.LENGTH_LONG).show();
                    }
                }) {

                    // Volley calls this to build the form body, so the captured code is sent as it
                    // was when requestMigration was called.
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("code", code);
                        return params;
                    }
            };

        AppStatics.getRequestQueue(context).add(stringRequest);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These fields are assigned here and then read by requestMigration and by every listener
        // below.
        context = getContext();
        prefs = AppStatics.getPreferences(context);
        dialog = new Dialog(context);
        // requestFeature has to come before setContentView; Android rejects feature requests once
        // content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(R.layout.dialog_migration_select);
        // A fully transparent background, alpha 0, so only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View publish_btn = dialog.findViewById(R.id.publish_btn);
        publish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The publish button does nothing, with no message, unless a migration or login
                // has set is_user_loggedin.
                if (!prefs.getBoolean("is_user_loggedin", false)) {
                    return;
                }

                // The token is read at click time and captured for getHeaders; with no stored
                // token the header becomes just "Bearer ".
                final String token = prefs.getString("access_token", "");
                // A null headers argument means getParams returns null, so no form fields are
                // sent; the token goes only in the Authorization header.
                MakeCodeRequest stringRequest = new MakeCodeRequest(
                        Request.Method.POST, "https://app-service.example/api/makecode", null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Two catch levels: the inner one covers a missing "code" with
                                    // the short message, and the outer one covers a missing
                                    // "status".
                                    if (response.getBoolean("status")) {
                                        try {
                                            // The code is placed in an editable field inside the
                                            // alert, not in the title, so the user can select the
                                            // text.
                                            EditText input = new EditText(context);
                                            input.setText(response.getString("code"));
                                            new AlertDialog.Builder(context)
                                                .setTitle("こちらのコードを保存してお使いください")
                                                .setView(input)
                                                .show();
                                        } catch (JSONException e) {
                                            Toast.makeText(context, "問題が発生中です", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "問題が発生中です、しばらくお待ちください", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                } catch (JSONException e2) {
                                    Toast.makeText(context, "問題が発生中です、しばらくお待ちください", Toast.LENGTH_LONG).show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(context, "問題が発生中です。", Toast.LENGTH_LONG).show();
                            }
                        })
                    {

                        @Override
                        public Map<String, String> getHeaders() {
                            Map<String, String> headers = new HashMap<>();
                            // The header is built again on each call from the token captured at
                            // click time.
                            headers.put("Authorization", new StringBuilder("Bearer ").append(token).toString());
                            return headers;
                        }
                    };
                AppStatics.getRequestQueue(MigrationDialog.this.context).add(stringRequest);
            }});
        View edit_btn = dialog.findViewById(R.id.edit_btn);
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A single-line plain-text field for the code the user types.
                final EditText input = new EditText(context);
                input.setMaxLines(1);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("移行コードを入力してください");
                builder.setView(input);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString();
                        // The text is sent as typed, with no trimming and no check for an empty
                        // value.
                        submitCode(MigrationDialog.this, text);

                    }
                });
                builder.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog buttons dismiss the alert themselves, so cancel only needs
                        // to return.
                        return;
                    }
                });
                builder.show();
            }});
        return dialog;
    }
}
