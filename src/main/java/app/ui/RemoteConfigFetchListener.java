/*
 * Runs when a Firebase Remote Config fetch task completes. On success, it copies five config keys
 * into the given preferences: four as strings under the same names, and "premium_start_count" as
 * an int. DrawerNavigationListener later reads "premium_link" from the activity's preferences. All
 * writes go through one editor.
 */
package app.ui;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
    public final FirebaseRemoteConfig remoteConfig;
    public final SharedPreferences preferences;

    public RemoteConfigFetchListener(FirebaseRemoteConfig remoteConfig, SharedPreferences preferences) {
        this.remoteConfig = remoteConfig;
        this.preferences = preferences;
    }

    @Override
    public void onComplete(final Task<Boolean> task) {
        // Nothing is written unless task.isSuccessful() returns true.
        if (task.isSuccessful()) {
            final FirebaseRemoteConfig config = remoteConfig;
            // One editor collects every put, and each apply writes what has been put so far.
            final SharedPreferences.Editor editor = preferences.edit();

            final String gameLink = config.getString("game_link");
            if (gameLink != null) {
                editor.putString("game_link", gameLink);
                editor.apply();
            }

            final String link = config.getString("premium_link");
            if (link != null) {
                editor.putString("premium_link", link);
                editor.apply();
            }

            final String text = config.getString("premium_text");
            if (text != null) {
                editor.putString("premium_text", text);
                editor.apply();
            }

            final String sideText = config.getString("premium_side_text");
            if (sideText != null) {
                editor.putString("premium_side_text", sideText);
                editor.apply();
            }

            // A numeric string is stored as parsed, so "5" gives 5. Text that fails to parse falls
            // back to Constants.MAX_COUNT.
            final String count = config.getString("premium_start_count");
            if (count != null) {
                int value = Constants.MAX_COUNT;
                try {
                    value = Integer.parseInt(count);
                } catch (final NumberFormatException e) {
                    // Do nothing
                }

                // This value is stored with putInt, so readers must use getInt for this key.
                editor.putInt("premium_start_count", value);
                editor.apply();
            }
        }
    }
}
