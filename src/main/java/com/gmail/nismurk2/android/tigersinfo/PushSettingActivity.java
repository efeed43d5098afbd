/*
 * Shows the push notification settings screen by placing a NotificationSettingsFragment in the
 * activity's content view.
 */
package com.gmail.nismurk2.android.tigersinfo;

import android.app.Activity;
import android.os.Bundle;

import app.ui.NotificationSettingsFragment;

// プッシュ通知設定画面
public class PushSettingActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // replacing it again would build a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new NotificationSettingsFragment())
                    .commit();
        }
    }
}
