// Stand-in for the messaging service base: a Service whose message and new-token callbacks do
// nothing unless overridden.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** A message arrived. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** A new token was issued. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
