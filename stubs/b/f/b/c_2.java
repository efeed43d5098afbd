// Stand-in for the Firebase app (shrunk name): the default app of the running application and its
// component container, which gives the remote config component.
package b.f.b;

import android.content.Context;

public class c_2 {
    private static c_2 instance;

    /** The component container. */
    public final Components d;

    private final Context context;

    /** Gives the app's components by class; only the remote config component {@code b.f.b.r.j} is here. */
    public static final class Components {
        private final b.f.b.r.j remoteConfig;

        Components(Context context) {
            this.remoteConfig = new b.f.b.r.j(context);
        }

        public <T> T a(Class<T> type) {
            if (type == b.f.b.r.j.class) {
                return type.cast(remoteConfig);
            }
            throw new IllegalArgumentException("No component for " + type);
        }
    }

    private c_2(Context context) {
        this.context = context;
        this.d = new Components(context);
    }

    /** The default app, made on first use for the running application (a new application gets a new app). */
    public static synchronized c_2 d() {
        Context app = currentApplication();
        if (app == null) {
            throw new IllegalStateException("No running application");
        }
        if (instance == null || instance.context != app) {
            instance = new c_2(app);
        }
        return instance;
    }

    /** Checks the app is usable; nothing to check here. */
    public void a() {
    }

    /** The running application, or null when there is none (shared by the Firebase stand-ins). */
    public static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
