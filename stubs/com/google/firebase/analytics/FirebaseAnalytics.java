// Stand-in for the analytics client: logs each event and keeps it in memory (nothing is sent).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /** One logged event: its name and a copy of its parameters (null when none were given). */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private final Context appContext;
    private final List<Event> events = new ArrayList<>();

    private FirebaseAnalytics(Context appContext) {
        this.appContext = appContext;
    }

    /** The client of the context's application (a new application gets a fresh client). */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    /** Logs an event with its parameters. */
    public void logEvent(String event, Bundle params) {
        Log.i(TAG, "event " + event + " " + params);
        synchronized (events) {
            events.add(new Event(event, params == null ? null : new Bundle(params)));
        }
    }

    /** The events logged so far, oldest first. */
    public List<Event> getLoggedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }
}
