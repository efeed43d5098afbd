/*
 * Loads the notification preferences from R.xml.preference and gives six of them one shared click
 * handler. For the clicked preference, the handler reads its saved boolean by key and subscribes
 * to or unsubscribes from the matching Firebase Cloud Messaging topic. Subscription state
 * therefore follows whatever value is stored at the moment of the click.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.gmail.nismurk2.android.tigersinfo.R;
import com.google.firebase.messaging.FirebaseMessaging;

public class NotificationSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference);
        findPreference(getString(R.string.push_key_schedule)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.push_key_recently)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.push_key_morning)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.push_key_afternoon)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.push_key_evening)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.push_key_account)).setOnPreferenceClickListener(this);

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String key = preference.getKey();
        // The topic is built from the preference key, so a key value k becomes the topic
        // android-tigers-k.
        String TOPIC_WITH_KEY = String.format("android-%s-%s", "tigers", key);
        // A key with no stored value counts as off and leads to an unsubscribe.
        if (prefs.getBoolean(key, false)) {
            FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_WITH_KEY);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_WITH_KEY);
        }
        // Returning false leaves the click unconsumed.
        return false;
    }
}
