// Stand-in for the remote config settings (FirebaseRemoteConfigSettings): the minimum fetch interval.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    /** The minimum fetch interval, seconds. */
    public final long minimumFetchIntervalInSeconds;

    /** Settings builder. */
    public static class Builder {
        /** The minimum fetch interval, seconds. */
        public long minimumFetchIntervalInSeconds = 3600L;
    }

    public FirebaseRemoteConfigSettings(Builder builder, Object unused) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }
}
