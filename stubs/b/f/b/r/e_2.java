// Stand-in for the remote config's settings task (shrunk name): stores the minimum fetch interval
// in the fetch handler's metadata.
package b.f.b.r;

import java.util.concurrent.Callable;

public class e_2 implements Callable<Void> {
    private final f_2 config;
    private final g_2 settings;

    public e_2(f_2 config, g_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.g.h.a.edit().putLong("minimum_fetch_interval_in_seconds", settings.c).commit();
        return null;
    }
}
