/*
 * Parses the login response text as JSON. When "status" is true, it copies the account counters,
 * avatar URL and tokens into the app preferences, computes an expiry timestamp and marks the user
 * as logged in. Nothing is written when status is false or when the JSON cannot be parsed.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

// レスポンスリスナー（ログインのレスポンス処理）
public final class LoginResponseListener implements Response.Listener {

    // インスタンス作成時渡す
    public final Context context;  // アプリケーションコンテキスト

    // コンストラクタ
    public LoginResponseListener(Context ctx) {
        context = ctx;
    }

    // レスポンス成功（ログイン）
    @Override
    public void onResponse(Object resp) {

        String response = (String) resp;

        try {
            // JSONObjectへ
            JSONObject jsonObject = new JSONObject(response);
            // getString throws JSONException for a missing key, so a response without "text" ends
            // in the catch before status is read.
            String text = jsonObject.getString("text");
            boolean result = jsonObject.getBoolean("status");
            if (result) {

                // プリファレンス設定
                SharedPreferences.Editor editor = AppStatics.getPreferences(context).edit();
                // Each getString throws on a missing key. If any field is absent, apply is never
                // reached and none of these values are saved.
                editor.putString("discussion_count", jsonObject.getString("discussion_count"));
                editor.putString("comment_count", jsonObject.getString("comment_count"));
                editor.putString("money", jsonObject.getString("money"));
                editor.putString("notifications", jsonObject.getString("notifications"));
                editor.putString("avatar_url", jsonObject.getString("avatar_url"));
                editor.putString("access_token", jsonObject.getString("access_token"));
                editor.putString("flarum_token", jsonObject.getString("flarum_token"));

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date_expires = new Date();
                int expires_in = Integer.parseInt(jsonObject.getString("expires_in"));
                // Dividing before multiplying keeps only whole hours. For example, expires_in 5400
                // gives 5400/3600 = 1, so the expiry is 3,600,000 ms after now.
                long exp = date_expires.getTime() + (long) expires_in / 3600 * 60 * 60 * 1000;
                // The expiry is stored as local-time text in the yyyy-MM-dd HH:mm:ss pattern, not
                // as milliseconds.
                editor.putString("expires_in", df.format(new Date(exp)));

                // ログインステータス
                editor.putBoolean("is_user_loggedin", true);

                // A single apply writes every field and the login flag together.
                editor.apply();
            }
        } catch (final JSONException e) {

            // なもなし

        }

    }

}
