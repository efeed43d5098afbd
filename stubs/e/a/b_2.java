// Stand-in for Realm's BaseRealm (shrunk name e.a.b_2): holds the configuration and the registry
// of live results made from it.
package e.a;

import java.util.ArrayList;
import java.util.List;

public abstract class b_2 {

    public final m config;

    /** The results made from this realm. */
    public final Registry e_4 = new Registry();

    protected b_2(m config) {
        if (config == null) {
            throw new IllegalArgumentException("configuration is null");
        }
        this.config = config;
    }

    /** Keeps the results made from a realm. */
    public static final class Registry {

        private final List<r<?>> results = new ArrayList<>();

        public synchronized void a(r<?> result) {
            if (result == null) {
                throw new IllegalArgumentException("results is null");
            }
            results.add(result);
        }
    }
}
