/*
 * Fetches a Firebase messaging token and stores it in the app preferences under "fcm_token". Call
 * start() rather than run() so the blocking fetch stays off the caller's thread.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

public final class FcmTokenFetcher extends Thread {
    public final Context context;

    public FcmTokenFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // If the fetch throws IOException, the catch skips the write, so any token stored earlier
        // is kept.
        try {
            final FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
            final String token = instance.getToken("YOUR_FCM_SENDER_ID", "FCM");

            final SharedPreferences.Editor editor = AppStatics.getPreferences(context).edit();
            editor.putString("fcm_token", token);
            editor.apply();
        } catch (final IOException e) {
            // Do nothing
        }
    }
}
