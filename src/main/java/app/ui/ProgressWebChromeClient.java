/*
 * Drives the host activity's progress bar from a WebView's load progress. The last reported value
 * is kept in activity.progress so that the fade-out at 100 runs only on the change to 100.
 * Repeated reports of 100 do not restart it.
 */
package app.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.gmail.nismurk2.android.tigersinfo.ItemDetailActivity;

public class ProgressWebChromeClient extends WebChromeClient {

    public final ItemDetailActivity activity;

    public ProgressWebChromeClient(ItemDetailActivity activity){
        super();
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(final WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // For reports of 40, 100 and then 100 again, the fade starts once, because the second 100
        // equals the stored progress.
        if (newProgress == 100 && activity.progress != newProgress) {
            // fade the progress bar out once loading completes
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(500);
            // Fill-after holds the bar at zero alpha once the fade ends, and the end callback then
            // removes it from the layout.
            anim.setFillAfter(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    activity.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    ;
                }
            });
            activity.progressBar.startAnimation(anim);
        } else if (newProgress != 100) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
        activity.progress = newProgress;
    }
}
