// Stand-in for the remote config's settings task (an internal step with no public name): stores the
// minimum fetch interval in the fetch handler's metadata.
package com.google.firebase.remoteconfig;

import java.util.concurrent.Callable;

public class SetConfigSettingsCallable implements Callable<Void> {
    private final FirebaseRemoteConfig config;
    private final FirebaseRemoteConfigSettings settings;

    public SetConfigSettingsCallable(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.fetchHandler.frcMetadata.preferences.edit().putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds).commit();
        return null;
    }
}
