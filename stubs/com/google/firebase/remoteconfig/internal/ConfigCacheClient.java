// Stand-in for the remote config's cache (ConfigCacheClient): one value container, kept in memory
// and, when asked, in a file of the app's files dir.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ConfigCacheClient {
    private static final String TAG = "RemoteConfigCache";

    private final Context context;
    private final String fileName;
    private ConfigContainer container;
    private boolean loaded;

    public ConfigCacheClient(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /** Puts the container, also on disk. */
    public Task<ConfigContainer> put(ConfigContainer value) {
        return put(value, true);
    }

    /** Puts the container, on disk too when asked. */
    public Task<ConfigContainer> put(ConfigContainer value, boolean writeToDisk) {
        synchronized (this) {
            container = value;
            loaded = true;
        }
        if (writeToDisk) {
            write(value);
        }
        return Task.forResult(value);
    }

    /** A completed task holding the container, null when empty. */
    public Task<ConfigContainer> get() {
        return Task.forResult(current());
    }

    /** The container now, null when empty (read from disk on first use). */
    public synchronized ConfigContainer current() {
        if (!loaded) {
            loaded = true;
            container = read();
        }
        return container;
    }

    private File file() {
        File dir = context.getFilesDir();
        return dir == null ? null : new File(dir, fileName);
    }

    private synchronized void write(ConfigContainer value) {
        File file = file();
        if (file == null) {
            return;
        }
        try {
            if (value == null) {
                Files.deleteIfExists(file.toPath());
            } else {
                Files.write(file.toPath(), value.toJson().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Could not write " + file, e);
        }
    }

    private ConfigContainer read() {
        File file = file();
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return ConfigContainer.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Could not read " + file, e);
            return null;
        }
    }
}
