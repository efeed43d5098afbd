// Stand-in for the remote config's value container (ConfigContainer): string values by key and the
// time they were fetched.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ConfigContainer {
    private final Map<String, String> configs;
    private final long fetchTime;

    private ConfigContainer(Map<String, String> configs, long fetchTime) {
        this.configs = Collections.unmodifiableMap(new HashMap<>(configs));
        this.fetchTime = fetchTime;
    }

    /** A new builder. */
    public static Builder newBuilder() {
        return new Builder();
    }

    /** Container builder. */
    public static final class Builder {
        private Map<String, String> configs = new HashMap<>();
        private long fetchTime;

        /** The values. */
        public Builder replaceConfigsWith(Map<String, String> values) {
            this.configs = new HashMap<>(values);
            return this;
        }

        /** The fetch time, epoch milliseconds (0 when not set). */
        public Builder withFetchTime(long fetchTimeMillis) {
            this.fetchTime = fetchTimeMillis;
            return this;
        }

        /** The container; a null key or value is a JSONException. */
        public ConfigContainer build() throws JSONException {
            for (Map.Entry<String, String> entry : configs.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    throw new JSONException("Null key or value in " + configs);
                }
            }
            return new ConfigContainer(configs, fetchTime);
        }
    }

    public Map<String, String> getConfigs() {
        return configs;
    }

    public long getFetchTime() {
        return fetchTime;
    }

    /** The container as JSON, for the disk copy. */
    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("configs", new JSONObject(configs));
        json.put("fetch_time", fetchTime);
        return json.toString();
    }

    /** A container read back from {@link #toJson()}. */
    public static ConfigContainer fromJson(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        JSONObject values = json.getJSONObject("configs");
        Map<String, String> configs = new HashMap<>();
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            configs.put(key, values.getString(key));
        }
        return new ConfigContainer(configs, json.getLong("fetch_time"));
    }
}
