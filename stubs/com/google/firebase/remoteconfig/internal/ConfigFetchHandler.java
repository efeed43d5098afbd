// Stand-in for the remote config's fetch handler (ConfigFetchHandler): gets the values from the
// stand-in server unless the last successful fetch is younger than the minimum interval.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

public class ConfigFetchHandler {
    /** The default minimum fetch interval, seconds. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;
    /** Where the values come from (pointed at the stand-in server by {@code app.ui.AppStatics.rewriteUrl}). */
    public static final String FETCH_URL = "https://remote-config.example/remote-config";

    /** The background executor. */
    public final Executor executor;
    /** The fetched values. */
    public final ConfigCacheClient fetchedConfigsCache;
    /** The fetch metadata. */
    public final ConfigMetadataClient frcMetadata;

    /** A fetch response: the values and whether they came from the server or the cache. */
    public static final class FetchResponse {
        public static final int FETCHED = 0;
        public static final int CACHED = 2;

        private final int status;
        private final ConfigContainer container;

        public FetchResponse(int status, ConfigContainer container) {
            this.status = status;
            this.container = container;
        }

        public int getStatus() {
            return status;
        }

        public ConfigContainer getContainer() {
            return container;
        }
    }

    public ConfigFetchHandler(Executor executor, ConfigCacheClient fetchedCache, ConfigMetadataClient metadata) {
        this.executor = executor;
        this.fetchedConfigsCache = fetchedCache;
        this.frcMetadata = metadata;
    }

    /**
     * Answers with the cached values when the last successful fetch is younger than the interval,
     * else fetches on the handler's executor.
     */
    public static Task<FetchResponse> fetchIfCacheExpiredAndNotThrottled(ConfigFetchHandler handler, long minimumIntervalSeconds, Task<ConfigContainer> cachedTask) {
        long now = System.currentTimeMillis();
        ConfigContainer cached = cachedTask != null && cachedTask.isSuccessful() ? cachedTask.getResult() : null;
        long last = handler.frcMetadata.getLastSuccessfulFetchTimeMillis();
        // Unlike the library, which also keeps a throttling backoff after the backend refuses
        // fetches, this stub checks only the minimum interval, and it needs a cached container to
        // answer from the cache.
        if (cached != null && last > 0 && now - last < minimumIntervalSeconds * 1000L) {
            return Task.forResult(new FetchResponse(FetchResponse.CACHED, cached));
        }
        Task<FetchResponse> task = new Task<>();
        handler.executor.execute(() -> {
            try {
                long fetchTime = System.currentTimeMillis();
                ConfigContainer container = ConfigContainer.newBuilder().replaceConfigsWith(fetchValues()).withFetchTime(fetchTime).build();
                handler.fetchedConfigsCache.put(container);
                handler.frcMetadata.setLastSuccessfulFetchTimeMillis(fetchTime);
                // Every successful fetch here reports FETCHED, even when the values equal the
                // cached ones, whereas the library can report that the backend has no updates.
                task.setResult(new FetchResponse(FetchResponse.FETCHED, container));
            } catch (IOException | JSONException | RuntimeException e) {
                task.setException(e);
            }
        });
        return task;
    }

    private static Map<String, String> fetchValues() throws IOException, JSONException {
        // This is a plain GET that reads a flat JSON object of values, unlike the library, which
        // posts its request to the Remote Config backend.
        HttpURLConnection connection = (HttpURLConnection) new URL(app.ui.AppStatics.rewriteUrl(FETCH_URL)).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Accept", "application/json");
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote config fetch failed: HTTP " + code);
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                }
                body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
            JSONObject json = new JSONObject(body);
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                if (value != JSONObject.NULL) {
                    values.put(key, String.valueOf(value));
                }
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }
}
