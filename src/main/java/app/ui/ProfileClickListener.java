/*
 * Opens the current user's profile page in the activity by appending the stored username to the
 * user URL; with no stored username the path ends at "/user/".
 */
package app.ui;

import android.view.View;

import com.gmail.nismurk2.android.tigersinfo.MainActivity;

public class ProfileClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ProfileClickListener(MainActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        String username = activity.prefs.getString("username", "");
        activity.openItem("https://app-service.example/user/" + username);
    }

}
