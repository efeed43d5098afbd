// Stand-in for the instance-id client: one random id and token per process, no server involved.
// As the messaging host does on a device, the first time the token is issued to the running
// application it is handed to the service declared for com.google.firebase.MESSAGING_EVENT: the
// service is found through the PackageManager, created on the application and given the token
// through its onNewToken(String).
package com.google.firebase.iid;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    private final String token = id + ":" + UUID.randomUUID() + UUID.randomUUID();
    private Context given;

    private FirebaseInstanceId() {
    }

    /** The single instance. */
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** A completed task holding the id and token. */
    public Task<InstanceIdResult> getInstanceId() {
        issue();
        return Task.forResult(new InstanceIdResult(id, token));
    }

    /** The token for the sender and scope: the same on every call in this process. */
    public String getToken(String senderId, String scope) throws IOException {
        issue();
        return token;
    }

    /** Hands the token to the application's messaging service, once per application. */
    private synchronized void issue() {
        Context app = FirebaseApp.currentApplication();
        if (app == null || app == given) {
            return;
        }
        given = app;
        Intent action = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(action, 0)) {
            try {
                FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(info.serviceInfo.name)
                        .getDeclaredConstructor().newInstance();
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(service, app);
                service.onCreate();
                service.onNewToken(token);
                service.onDestroy();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot start " + info.serviceInfo.name, e);
            }
        }
    }
}
