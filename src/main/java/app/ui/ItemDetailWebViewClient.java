/*
 * Controls navigation and toolbar buttons for the detail screen's WebView. Both
 * shouldOverrideUrlLoading overloads route a link the same way: excluded links go to an external
 * browser, register and login links go to the activity's login handling, and everything else loads
 * in the WebView. On each page start it rebinds the like, comment, back, share and comment-post
 * buttons, so their handlers act on the page that started most recently.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.gmail.nismurk2.android.tigersinfo.ItemDetailActivity;
import com.gmail.nismurk2.android.tigersinfo.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ItemDetailWebViewClient extends WebViewClient {
    public final ItemDetailActivity activity;

    public ItemDetailWebViewClient(ItemDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Older WebView versions call this String overload, and API 24 and later call the
     * WebResourceRequest one below, so both must keep the same routing.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (ItemDetailActivity.checkExcludedUrl(activity, url)) {
            // Returning true tells the WebView not to load the link itself.
            Uri inputuri = Uri.parse(url);
            Intent normalBrowserIntent = new Intent(Intent.ACTION_VIEW, inputuri);
            activity.startActivity(normalBrowserIntent);
            return true;
        }
        // contains matches the address anywhere in the link, including inside a query string.
        if (url.contains("https://sportsfeed.example/register")) {
            activity.showLoginDialogOrReload();

            return true;
        }
        if (url.contains("https://sportsfeed.example/login")) {
            activity.showLoginDialogOrReload();

            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (ItemDetailActivity.checkExcludedUrl(activity, url)) {
            Uri inputuri = Uri.parse(url);
            Intent normalBrowserIntent = new Intent(Intent.ACTION_VIEW, inputuri);
            activity.startActivity(normalBrowserIntent);
            return true;
        }
        if (url.contains("https://sportsfeed.example/register")) {
            activity.showLoginDialogOrReload();

            return true;
        }
        if (url.contains("https://sportsfeed.example/login")) {
            activity.showLoginDialogOrReload();

            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
    }

    @Override
    public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
        // Runs on every page start, so while originalUrl is set each navigation also launches an
        // external viewer for that same address.
        if (activity.originalUrl != null) {
            Uri inputuri = Uri.parse(activity.originalUrl);
            Intent normalBrowserIntent = new Intent(Intent.ACTION_VIEW, inputuri);
            activity.startActivity(normalBrowserIntent);
        }
        ImageButton good = activity.findViewById(R.id.good);
        // Each page start replaces the previous listener, so url here is the address of the page
        // now starting.
        good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Failures from sendLike are only printed; the confirmation toast below shows
                    // either way.
                    ItemDetailActivity.sendLike(activity, url);
                } catch (Exception e) {
                    System.out.println(e);
                }
                Toast toast = Toast.makeText(activity.getApplicationContext(), "いいね！しました", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 350);
                toast.show();
            }
        });
        ImageButton commentImage = activity.findViewById(R.id.commentView);
        commentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentUrl = "https://sportsfeed.example/archive/" + (activity.url.replaceAll("^(https://|http://)", ""));
                activity.startActivity(new Intent(activity.getApplicationContext(), ItemDetailActivity.class)
                        .putExtra("links", commentUrl));
            }
        });
        ImageButton backbutton = activity.findViewById(R.id.back);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        ImageButton shareButton = activity.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read when the share button is clicked, once the page has loaded.
                String title = activity.webView.getTitle();
                activity.shareText(activity, title, title, title + " " + url);
            }
        });
        Button commentPostButton = activity.findViewById(R.id.commentPost);
        commentPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The archive prefix is swapped for the literal text (http|https):// because
                // String.replace does not treat it as a regex; the whole address is then
                // percent-encoded as a query value.
                String currentUrl = url;
                if (ItemDetailActivity.checkBaseballInfoUrl(activity, currentUrl)) {
                    currentUrl = currentUrl.replace(activity.archiveUrl, "(http|https)://");
                }
                try {
                    currentUrl = URLEncoder.encode(currentUrl, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String commentPostUrl = "https://sportsfeed.example/share/comment?text=" + currentUrl;
                activity.startActivity(new Intent(activity.getApplicationContext(), ItemDetailActivity.class)
                        .putExtra("links", commentPostUrl));
            }
        });
    }
}
