// Stand-in for the remote config's fetch metadata (ConfigMetadataClient): the "frc_metadata"
// preferences, which also keep the time of the last successful fetch.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class ConfigMetadataClient {
    private static final String LAST_FETCH = "last_successful_fetch_time_in_millis";

    /** The "frc_metadata" preferences. */
    public final SharedPreferences preferences;

    public ConfigMetadataClient(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Epoch milliseconds of the last successful fetch, 0 when none. */
    public long getLastSuccessfulFetchTimeMillis() {
        return preferences.getLong(LAST_FETCH, 0L);
    }

    public void setLastSuccessfulFetchTimeMillis(long millis) {
        preferences.edit().putLong(LAST_FETCH, millis).commit();
    }
}
