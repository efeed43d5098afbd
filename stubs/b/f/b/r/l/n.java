// Stand-in for the remote config's fetch metadata (shrunk name): the "frc_metadata" preferences,
// which also keep the time of the last successful fetch.
package b.f.b.r.l;

import android.content.SharedPreferences;

public class n {
    private static final String LAST_FETCH = "last_successful_fetch_time_in_millis";

    /** The "frc_metadata" preferences. */
    public final SharedPreferences a;

    public n(SharedPreferences preferences) {
        this.a = preferences;
    }

    /** Epoch milliseconds of the last successful fetch, 0 when none. */
    public long getLastSuccessfulFetchTimeMillis() {
        return a.getLong(LAST_FETCH, 0L);
    }

    public void setLastSuccessfulFetchTimeMillis(long millis) {
        a.edit().putLong(LAST_FETCH, millis).commit();
    }
}
