/*
 * Closes a banner when tapped: it hides the given layout and saves linkUrl under
 * close_premium_link in the activity's preferences, so the dismissed link stays recorded across
 * launches.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import com.gmail.nismurk2.android.tigersinfo.MainActivity;

public class LinkBannerClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final FrameLayout layout;
    public final String linkUrl;

    public LinkBannerClickListener(MainActivity activity, FrameLayout layout, String linkUrl) {
        this.activity = activity;
        this.layout = layout;
        this.linkUrl = linkUrl;
    }

    @Override
    public void onClick(View v) {
        // GONE also frees the banner's layout space, unlike INVISIBLE.
        layout.setVisibility(View.GONE);
        SharedPreferences.Editor edit = activity.prefs.edit();
        edit.putString("close_premium_link", linkUrl);
        edit.apply();
    }
}
