// Stand-in for Realm's instance cache (shrunk name e.a.k): opens a realm for a configuration.
package e.a;

public final class k {

    private k() {
    }

    /** Opens a new realm of the given type (e.a.j or its base) for the configuration. */
    public static <T extends b_2> T a(m config, Class<T> type) {
        if (config == null) {
            throw new IllegalArgumentException("configuration is null");
        }
        if (type != j.class && type != b_2.class) {
            throw new IllegalArgumentException("Unsupported realm type: " + type);
        }
        return type.cast(new j(config));
    }
}
