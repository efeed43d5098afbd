/*
 * On tap, asks the main activity to open a fixed page through openItemOrLogin, passing true as its
 * second argument.
 */
package app.ui;

import android.view.View;

import com.gmail.nismurk2.android.tigersinfo.MainActivity;

public class MainBestNineClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainBestNineClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openItemOrLogin("https://sportsfeed.example/mybestnine", true);
    }
}
