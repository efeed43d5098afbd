// Stand-in for the remote config component (RemoteConfigComponent): holds the single remote config.
package com.google.firebase.remoteconfig;

import android.content.Context;

public class RemoteConfigComponent {
    private final FirebaseRemoteConfig config;

    public RemoteConfigComponent(Context context) {
        this.config = new FirebaseRemoteConfig(context);
    }

    /** The remote config. */
    public FirebaseRemoteConfig getDefault() {
        return config;
    }
}
