// Stand-in for the remote config's fetch step (an internal step with no public name): turns a fetch
// response into a completed task; the values are in the fetched cache by then.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public final class DiscardFetchResponseContinuation implements SuccessContinuation<ConfigFetchHandler.FetchResponse, Void> {
    public static final DiscardFetchResponseContinuation INSTANCE = new DiscardFetchResponseContinuation();

    private DiscardFetchResponseContinuation() {
    }

    @Override
    public Task<Void> then(ConfigFetchHandler.FetchResponse response) {
        return Task.forResult(null);
    }
}
