// Stand-in for the remote config's activate step (an internal step with no public name): copies
// the fetched values into the activated cache; TRUE when they were new, FALSE when there was nothing
// new.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class ActivateFetchedConfigsContinuation implements SuccessContinuation<Void, Boolean> {
    private final FirebaseRemoteConfig config;

    public ActivateFetchedConfigsContinuation(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override
    public Task<Boolean> then(Void unused) {
        ConfigContainer fetched = config.fetchedConfigsCache.current();
        ConfigContainer active = config.activatedConfigsCache.current();
        if (fetched == null || (active != null && fetched.getFetchTime() <= active.getFetchTime())) {
            return Task.forResult(Boolean.FALSE);
        }
        config.activatedConfigsCache.put(fetched);
        return Task.forResult(Boolean.TRUE);
    }
}
