/*
 * Shows a page in an AdvancedWebView, loading the URL from the "links" extra. Before loading,
 * tokens from the "tigersapp" preferences can add a remember cookie for the forum domain and a
 * bearer header for HTTPS forum URLs. Any navigation whose URL contains one of the blockedHosts
 * strings goes to an external viewer instead. When a page under the forum's /home path finishes,
 * its acct parameter is saved as the login email.
 */
package com.gmail.nismurk2.android.tigersinfo;

import app.ui.AppStatics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.ui.WebviewProgressListener;

import im.delight.android.webview.AdvancedWebView;

import java.util.regex.Pattern;

public class WebviewBrowser extends Activity implements AdvancedWebView.Listener {
    public AdvancedWebView webView;
    /**
     * These entries are matched as plain substrings anywhere in the URL, so "google" matches that
     * word in a path or query as well as in a host.
     */
    public String[] blockedHosts = {"youtube.com","newmofu.doorblog.jp","2ch-c.net","moudamepo.com","google"};
    public ProgressBar horizontalProgressBar;
    public int progress;

    private boolean isBlockedUrl(String url)
    {
        boolean isBlocked = false;

        //url 内に指定した文字が含まれているか判定する
        for (String block : blockedHosts )
            if(url.contains(block)) isBlocked = true;

        return isBlocked;
    }

    private boolean isForumUrl(String url)
    {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) {
            return false;
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        return host.equals("forum.example") || host.endsWith(".forum.example");
    }


    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

        //ログイン後に/homeに飛ばされた時にacctパラメータをメールアドレスとして保持する
        String patternA = "^https?://forum.example/home";
        if(!(Pattern.compile(patternA).matcher(url).find())){
            return;
        }
        String token = AppStatics.getQueryParameter(url, "acct");
        if(token != "") {
            // commit writes synchronously, and MainActivity replays this email in its login
            // request on the next launch.
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("tigersapp", MODE_PRIVATE).edit();
            editor.putString("email", token);
            editor.commit();
        }
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // When AdvancedWebView returns false, the back press stays inside the page and the
        // activity stays open; only true lets the activity handle it.
        if (!webView.onBackPressed()) { return; }
        super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_browser);


        progress = 0;

        horizontalProgressBar = (ProgressBar) findViewById(R.id.ProgressBarHorizontal);
        horizontalProgressBar.setMax(100);
        horizontalProgressBar.setProgress(progress);


        webView = (AdvancedWebView) findViewById(R.id.webView1);
        webView.setListener(this, this);
        webView.setWebChromeClient(new WebviewProgressListener(this));
        // Both overloads apply the same check, one taking a String URL and the other a
        // WebResourceRequest, since the platform calls one or the other depending on its version.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                if(isBlockedUrl(url))
                {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Returning true stops the WebView from loading the URL itself. If no app can
                    // handle ACTION_VIEW, startActivity throws ActivityNotFoundException.
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                String url = request.getUrl().toString();
                if(isBlockedUrl(url))
                {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

        });

        Intent intent = getIntent();
        String url = intent.getStringExtra("links");
        // A missing extra becomes "", which isForumUrl rejects, so no Authorization header is
        // added for it.
        if(url == null) { url = ""; }

        SharedPreferences config = getApplicationContext().getSharedPreferences("tigersapp", MODE_PRIVATE);
        String token = config.getString("flarum_token", null);
        String token2 = config.getString("access_token", null);

        // The remember cookie is set for the whole forum domain only when a flarum_token is
        // stored.
        if(token != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie("https://forum.example", "flarum_remember=" + token +"; domain=.forum.example; path=/");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }
        }
        // Third-party cookies are enabled on the view whether or not a token exists.
        webView.setThirdPartyCookiesEnabled(true);

        // The bearer header is registered only when the starting URL itself passes isForumUrl.
        if (token2 != null && isForumUrl(url)) {
            webView.addHttpHeader("Authorization", "Bearer " + token2);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);


        webView.loadUrl(url);

    }

    @Override
    public void onDestroy() {
        // The web view is torn down first, before the activity's own destruction.
        webView.onDestroy();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        // super.onResume runs first so the activity is resumed before the web view continues.
        super.onResume();
        webView.onResume();
    }

}
