// Stand-in for Realm's RealmCache, its instance cache: opens a realm for a configuration.
package io.realm;

public final class RealmCache {

    private RealmCache() {
    }

    /** Opens a new realm of the given type (io.realm.Realm or its base) for the configuration. */
    public static <T extends BaseRealm> T createRealmOrGetFromCache(RealmConfiguration config, Class<T> type) {
        if (config == null) {
            throw new IllegalArgumentException("configuration is null");
        }
        if (type != Realm.class && type != BaseRealm.class) {
            throw new IllegalArgumentException("Unsupported realm type: " + type);
        }
        return type.cast(new Realm(config));
    }
}
