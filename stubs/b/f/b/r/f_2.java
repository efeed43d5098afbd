// Stand-in for the remote config (shrunk name): defaults, fetched and activated values, and the
// fetch handler that gets values from the stand-in server.
package b.f.b.r;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class f_2 {
    /** The application context. */
    public final Context a;
    /** A single background thread. */
    public final Executor c;
    /** The activated values. */
    public final b.f.b.r.l.e_2 d;
    /** The fetched values (the fetch handler's cache). */
    public final b.f.b.r.l.e_2 e;
    /** The default values. */
    public final b.f.b.r.l.e_2 f;
    /** The fetch handler. */
    public final b.f.b.r.l.k g;

    public f_2(Context context) {
        this.a = context;
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, "remote-config");
                    thread.setDaemon(true);
                    return thread;
                });
        executor.allowCoreThreadTimeOut(true);
        this.c = executor;
        this.d = new b.f.b.r.l.e_2(context, "remote_config_activated.json");
        this.e = new b.f.b.r.l.e_2(context, "remote_config_fetched.json");
        this.f = new b.f.b.r.l.e_2(context, "remote_config_defaults.json");
        b.f.b.r.l.n metadata = new b.f.b.r.l.n(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
        this.g = new b.f.b.r.l.k(executor, e, metadata);
    }

    /** The activated value of the key, else its default, else null. */
    public String a(String key) {
        String value = valueIn(d, key);
        return value != null ? value : valueIn(f, key);
    }

    private static String valueIn(b.f.b.r.l.e_2 cache, String key) {
        b.f.b.r.l.f_2 container = cache.current();
        return container == null ? null : container.getConfigs().get(key);
    }
}
