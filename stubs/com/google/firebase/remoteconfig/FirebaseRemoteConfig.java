// Stand-in for the remote config (FirebaseRemoteConfig): defaults, fetched and activated values,
// and the fetch handler that gets values from the stand-in server.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FirebaseRemoteConfig {
    /** The application context. */
    public final Context context;
    /** A single background thread. */
    public final Executor executor;
    /** The activated values. */
    public final ConfigCacheClient activatedConfigsCache;
    /** The fetched values (the fetch handler's cache). */
    public final ConfigCacheClient fetchedConfigsCache;
    /** The default values. */
    public final ConfigCacheClient defaultConfigsCache;
    /** The fetch handler. */
    public final ConfigFetchHandler fetchHandler;

    public FirebaseRemoteConfig(Context context) {
        this.context = context;
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, "remote-config");
                    thread.setDaemon(true);
                    return thread;
                });
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
        this.activatedConfigsCache = new ConfigCacheClient(context, "remote_config_activated.json");
        this.fetchedConfigsCache = new ConfigCacheClient(context, "remote_config_fetched.json");
        this.defaultConfigsCache = new ConfigCacheClient(context, "remote_config_defaults.json");
        ConfigMetadataClient metadata = new ConfigMetadataClient(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
        this.fetchHandler = new ConfigFetchHandler(executor, fetchedConfigsCache, metadata);
    }

    /** The activated value of the key, else its default, else null. */
    public String getString(String key) {
        String value = valueIn(activatedConfigsCache, key);
        return value != null ? value : valueIn(defaultConfigsCache, key);
    }

    private static String valueIn(ConfigCacheClient cache, String key) {
        ConfigContainer container = cache.current();
        return container == null ? null : container.getConfigs().get(key);
    }
}
