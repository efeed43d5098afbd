// Stand-in for the messaging client: topic subscriptions kept in memory (nothing is sent).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public final class FirebaseMessaging {
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static FirebaseMessaging instance;

    private final Object application;
    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging(Object application) {
        this.application = application;
    }

    /** The client of the running application (a new application gets a fresh client). */
    public static synchronized FirebaseMessaging getInstance() {
        Object app = FirebaseApp.currentApplication();
        if (instance == null || instance.application != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    /** Subscribes to the topic. */
    public Task<Void> subscribeToTopic(String topic) {
        if (topic == null || !TOPIC.matcher(topic).matches()) {
            return Task.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        synchronized (topics) {
            topics.add(topic);
        }
        return Task.forResult(null);
    }

    /** Unsubscribes from the topic. */
    public Task<Void> unsubscribeFromTopic(String topic) {
        if (topic == null || !TOPIC.matcher(topic).matches()) {
            return Task.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        synchronized (topics) {
            topics.remove(topic);
        }
        return Task.forResult(null);
    }

    /** The topics subscribed to now, in the order first subscribed. */
    public Set<String> getSubscribedTopics() {
        synchronized (topics) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
        }
    }
}
