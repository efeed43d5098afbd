/*
 * Turns incoming FCM messages into system notifications that reopen MainActivity with the
 * message's "link" data. On each new token it stores the token, and the first time only it
 * subscribes to a fixed set of topics. The token and the first-run marker are kept in the
 * AppStatics preferences, while the per-topic switches go to the default shared preferences.
 */
package com.gmail.nismurk2.android.tigersinfo;

import app.ui.AppStatics;
import androidx.core.app.NotificationCompat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message is shown only when it carries both a data payload and a notification part;
        // data-only or notification-only messages are ignored here.
        if (remoteMessage.getData().size() > 0 && remoteMessage.getNotification() != null) {
            String message_title = remoteMessage.getNotification().title;
            String message_body = remoteMessage.getNotification().body;

            String link = (String) remoteMessage.getData().get("link");

            Intent intent = new Intent(this, MainActivity.class);
            // MainActivity reads this extra in handleLinkIntent, called from either onCreate or
            // onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("link", link);
            intent.setType("notification");
            // Because request code 0 and FLAG_UPDATE_CURRENT are used each time, every
            // notification shares one PendingIntent whose extras the latest message overwrites.
            // Together with notification ID 0 below, only the newest message stays visible.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.mNotification.icon = R.drawable.ic_launcher_foreground;
            notificationBuilder.setContentTitle(message_title);
            notificationBuilder.setContentText(message_body);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSound);
            notificationBuilder.setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Since android 8.0(Api level 26), we must register Notification Channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is registered again for every message under an ID from a string
                // resource, with the current message body as its name.
                NotificationChannel channel = new NotificationChannel(channelId, message_body, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            // Display Notification
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    }

    @Override
    public void onNewToken(String s) {
        Context context = getApplicationContext();
        SharedPreferences pref = AppStatics.getPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        // This edit is applied only at the end, so the token and any first_topic marker are saved
        // together.
        edit.putString("fcm_token",s);

        String svalfirst = pref.getString("first_topic", "");
        // An empty first_topic means no token has been recorded yet. In that case each of the six
        // topic keys is switched on and subscribed under the name android-tigers-<key>; for
        // example, a key k becomes android-tigers-k.
        if (svalfirst.equals("")) {
            String[] for_subscription = {
                    this.getString(R.string.push_key_schedule),
                    this.getString(R.string.push_key_recently),
                    this.getString(R.string.push_key_morning),
                    this.getString(R.string.push_key_afternoon),
                    this.getString(R.string.push_key_evening),
                    this.getString(R.string.push_key_account)
            };

            SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = pref2.edit();
            String topic;
            for (String item: for_subscription){
                editor.putBoolean(item,true);
                topic = String.format("android-%s-%s", "tigers", item);
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
            }
            editor.apply();
            // The token itself serves as the marker, so later tokens skip the subscription block.
            edit.putString("first_topic", s); // 最初のInstanceID取得時であることを記録する
        }
        edit.apply();
    }

}
