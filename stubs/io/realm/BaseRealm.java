// Stand-in for Realm's BaseRealm: holds the configuration and the registry of live results made
// from it.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRealm {

    public final RealmConfiguration config;

    /** The results made from this realm. */
    public final Registry results = new Registry();

    protected BaseRealm(RealmConfiguration config) {
        if (config == null) {
            throw new IllegalArgumentException("configuration is null");
        }
        this.config = config;
    }

    /** Keeps the results made from a realm. */
    public static final class Registry {

        private final List<RealmResults<?>> results = new ArrayList<>();

        public synchronized void add(RealmResults<?> result) {
            if (result == null) {
                throw new IllegalArgumentException("results is null");
            }
            results.add(result);
        }
    }
}
