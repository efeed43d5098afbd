// Stand-in for the Firebase app: the default app of the running application and its
// component runtime, which gives the remote config component.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

public class FirebaseApp {
    private static FirebaseApp instance;

    /** The component runtime. */
    public final ComponentRuntime componentRuntime;

    private final Context context;

    /** Gives the app's components by class; only the remote config component is here. */
    public static final class ComponentRuntime {
        private final RemoteConfigComponent remoteConfig;

        ComponentRuntime(Context context) {
            this.remoteConfig = new RemoteConfigComponent(context);
        }

        public <T> T get(Class<T> type) {
            if (type == RemoteConfigComponent.class) {
                return type.cast(remoteConfig);
            }
            throw new IllegalArgumentException("No component for " + type);
        }
    }

    private FirebaseApp(Context context) {
        this.context = context;
        this.componentRuntime = new ComponentRuntime(context);
    }

    /** The default app, made on first use for the running application (a new application gets a new app). */
    public static synchronized FirebaseApp getInstance() {
        Context app = currentApplication();
        if (app == null) {
            throw new IllegalStateException("No running application");
        }
        if (instance == null || instance.context != app) {
            instance = new FirebaseApp(app);
        }
        return instance;
    }

    /** Checks the app is usable; nothing to check here. */
    public void checkNotDeleted() {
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
