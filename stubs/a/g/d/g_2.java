// Stand-in for AndroidX's NotificationCompat builder (shrunk name a.g.d.g_2): collects title, text,
// auto-cancel, sound and content intent, and builds with android.app.Notification.Builder.
package a.g.d;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class g_2 {
    /** Holds the small icon the caller sets (N.icon). */
    public Notification N = new Notification();
    /** The content intent. */
    public PendingIntent f;

    private final Context context;
    private final String channelId;
    private CharSequence title;
    private CharSequence text;
    private boolean autoCancel;
    private Uri sound;

    public g_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Title. */
    public g_2 b(CharSequence title) {
        this.title = title;
        return this;
    }

    /** Text. */
    public g_2 a(CharSequence text) {
        this.text = text;
        return this;
    }

    /** Auto-cancel. */
    public g_2 a(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    /** Sound. */
    public g_2 a(Uri sound) {
        this.sound = sound;
        return this;
    }

    /** Builds the notification. */
    @SuppressWarnings("deprecation")
    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(N.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(f)
                .setAutoCancel(autoCancel);
        if (sound != null) {
            builder.setSound(sound);
        }
        return builder.build();
    }
}
