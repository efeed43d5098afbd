// Stand-in for AndroidX's NotificationCompat: its Builder collects title, text, auto-cancel, sound
// and content intent, and builds with android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {

    public static class Builder {
        /** Holds the small icon the caller sets (mNotification.icon). */
        public Notification mNotification = new Notification();

        private final Context context;
        private final String channelId;
        private CharSequence title;
        private CharSequence text;
        private boolean autoCancel;
        private Uri sound;
        private PendingIntent contentIntent;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Builder setSound(Uri sound) {
            this.sound = sound;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            this.contentIntent = intent;
            return this;
        }

        /** Builds the notification. */
        @SuppressWarnings("deprecation")
        public Notification build() {
            // Of mNotification's fields, only icon reaches the built notification; AndroidX also
            // copies others, such as when, flags and tickerText.
            Notification.Builder builder = new Notification.Builder(context, channelId)
                    .setSmallIcon(mNotification.icon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(autoCancel);
            if (sound != null) {
                builder.setSound(sound);
            }
            return builder.build();
        }
    }
}
