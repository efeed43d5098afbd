/*
 * Drives the browser screen's horizontal progress bar from WebView load progress and fades the bar
 * out when loading finishes. The last reported value is kept in browser.progress, and it decides
 * whether a 100 starts the fade.
 */
package app.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.gmail.nismurk2.android.tigersinfo.WebviewBrowser;

// プログレスバー更新クライアント（ブラウザ画面）
public class WebviewProgressListener extends WebChromeClient {
    // インスタンス作成時渡す
    public final WebviewBrowser browser;   // ブラウザ画面

    // コンストラクタ
    public WebviewProgressListener(WebviewBrowser wb) {
        browser = wb;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {

        browser.horizontalProgressBar.setProgress(newProgress);

        // The fade starts only when progress moves to 100. A repeated 100 changes nothing.
        if (newProgress == 100 && browser.progress != newProgress) {
            // Fades from full to zero opacity over 500 ms. setFillAfter keeps the bar transparent
            // until the end listener hides it.
            AlphaAnimation anim = new AlphaAnimation(1.00f, 0.00f);
            anim.setDuration(500);
            anim.setFillAfter(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    browser.horizontalProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            browser.horizontalProgressBar.startAnimation(anim);
        } else if (newProgress != 100) {
            // Any value below 100 shows the bar again, so after a finished load the next page's
            // first progress report brings it back.
            browser.horizontalProgressBar.setVisibility(View.VISIBLE);
            browser.horizontalProgressBar.setProgress(newProgress);
        }

        // Saved after the branches so the next call compares against it. For example, 40 then 100
        // starts the fade, and a second 100 does nothing.
        browser.progress = newProgress;
    }
}
