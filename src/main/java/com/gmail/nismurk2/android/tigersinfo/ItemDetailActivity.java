/*
 * Shows one article link in a WebView, with an Ad Generation banner, and holds helpers for
 * sharing, liking and login. onCreate takes the link from the intent. It swaps redirect or
 * blocked-domain links for the relay site's top page and keeps the link in originalUrl. It then
 * sets portal cookies, adds a Bearer header for portal hosts, adjusts the comment UI, logs an
 * analytics event and loads the page. Lifecycle and activity results are forwarded to the WebView
 * and the ad view. Static wrappers let helper classes call the instance URL checks and send likes.
 */
package com.gmail.nismurk2.android.tigersinfo;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.FragmentActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.AppStatics;
import app.ui.ItemDetailErrorListener;
import app.ui.ItemDetailJsonListener;
import app.ui.ItemDetailWebViewClient;
import app.ui.ProgressWebChromeClient;
import app.ui.AuthorizedJsonRequest;
import app.ui.RegisterDialogFragment;

import com.android.volley.Request;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

import im.delight.android.webview.AdvancedWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ItemDetailActivity extends FragmentActivity implements AdvancedWebView.Listener {

    public int progress;
    public ProgressBar progressBar;
    public FirebaseAnalytics analytics;
    public AdvancedWebView webView;
    public String url = "";
    /**
     * isExcludedUrl matches these as plain substrings of the whole URL, so "google" catches that
     * text anywhere, path and query included.
     */
    public String[] blockedDomains = {"youtube.com","newmofu.doorblog.jp","2ch-c.net","moudamepo.com","google"};
    public ADG adView;
    /**
     * Set only when onCreate replaced the link with the relay top page; otherwise it stays null.
     */
    public String originalUrl = null;
    public String archiveUrl = "https://sports-portal.example/archive/";
    public SharedPreferences prefs;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_detail);

        prefs = AppStatics.getPreferences(getApplicationContext());

        //AdGeneration
        adView = new ADG(this);
        adView.setLocationId("YOUR_ADG_LOCATION_ID");
        adView.setAdFrameSize(ADG.AdFrameSize.SP);
        adView.setAdListener(new AdListener());
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_container);
        adContainer.addView(adView);

        progress = 0;
        progressBar = (ProgressBar)findViewById(R.id.ProgressBarHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(progress);

        webView = (AdvancedWebView) findViewById(R.id.webView1);
        // Pages loaded over HTTPS may not pull HTTP subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new ProgressWebChromeClient(this));

        //Webview にAuthorization Bearer ヘッダーを付ける
        SharedPreferences pref = AppStatics.getPreferences(getApplicationContext());
        // Either token may be null; the cookie and the header below are added only when their
        // token exists.
        String flarumRemember = pref.getString("flarum_token",null);
        String accessToken = pref.getString("access_token",null);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // This marker cookie is set on every open, logged in or not.
        cookieManager.setCookie("https://sports-portal.example","yakyudon-apps=1; domain=.sports-portal.example; path=/");
        if(flarumRemember!=null) {
            cookieManager.setCookie("https://sports-portal.example","flarum_remember=" + flarumRemember + "; domain=.sports-portal.example; path=/");
        }
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        webView.setThirdPartyCookiesEnabled(true);

        Intent intent = getIntent();

        String loadUrl = intent.getStringExtra("links");
        // A missing extra becomes "", so the contains checks below never see null.
        if(loadUrl==null) {
            loadUrl = "";
        }
        // url keeps the link as received, even after loadUrl is swapped below; analytics and the
        // margin check use it.
        url = loadUrl;

        // redirect links and excluded domains keep the link and open the relay site's top page
        if(loadUrl.contains("https://relay-site.example/redirect/") || isExcludedUrl(loadUrl) ) {
            originalUrl = loadUrl;
            loadUrl = "https://relay-site.example/";

        }

        // Checked against loadUrl after any swap, so a replaced link sends no header to the relay
        // page. isPortalHostUrl needs https plus the exact host or a subdomain of it.
        if(accessToken!=null && isPortalHostUrl(loadUrl)) webView.addHttpHeader("Authorization", "Bearer " + accessToken);

        // A substring test on the link as received, looser than the host check above.
        if(url.contains("https://sports-portal.example")) {
            // bottom margin of 95dp
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
            // 95 dp converted to pixels: with a density of 2.0 this gives 190 px.
            float pixels = 95 * getResources().getDisplayMetrics().density;
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, (int) pixels);
            webView.setLayoutParams(layoutParams);

            // The WebView listener callbacks, onPageFinished among them, are registered only for
            // portal links.
            webView.setListener(this, this);
        }
        intent.getStringExtra("good");
        String comment = intent.getStringExtra("comment");

        //Ui更新
        updateCommentUi(loadUrl, comment);

        // Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        analytics.logEvent("displayDetail", bundle);

        // Set before loadUrl so that the client also handles the very first load.
        webView.setWebViewClient(new ItemDetailWebViewClient(this));
        webView.loadUrl(loadUrl);


    }

    @Override
    public void onDestroy() {
        // The WebView is torn down before the reference is dropped and before super runs.
        webView.onDestroy();
        webView = null;
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        // The WebView is paused before super.onPause; onResume does the reverse order, super
        // first.
        webView.onPause();
        super.onPause();
        if(adView!=null) {
            adView.pause();  // 一時停止
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        if(adView!=null) {
            adView.start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded so the WebView can handle results of activities it started.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // onBackPressed returns false when the WebView went back in its own history, which uses up
        // the press. The activity closes only when the page has nowhere to go back to.
        if (!webView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Banner callbacks; only a failed load does anything.
     */
    public class AdListener extends ADGListener {
        @Override
        public void onReceiveAd() {
            // 広告受信成功
        }

        @Override
        public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
            // 広告受信失敗
            // retry unless the error code's ordinal is 3, 4 or 5
            int ordinal = errorCode.ordinal();
            if (ordinal != 3 && ordinal != 4 && ordinal != 5) {
                // Every other error code starts loading again at once, with no retry count or
                // delay.
                if (adView != null) adView.start();
            }
        }

        @Override
        public void onClickAd() {
            // 広告タップ時の処理
        }
    }

    @Override
    public void onDownloadRequested(String url, String fileName, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // ファイルダウンロード時のフック
    }

    /**
     * Builds a text/plain share intent by setting ShareCompat.IntentBuilder fields directly, then
     * opens a chooser from the builder's activity.
     */
    public void shareText(Activity activity, String chooserTitle, String subject, String text) {
        ShareCompat.IntentBuilder shareIntent = new ShareCompat.IntentBuilder(activity);
        shareIntent.mChooserTitle = chooserTitle;
        shareIntent.mIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.mIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.mIntent.setType("text/plain");
        Activity sourceActivity = shareIntent.mActivity;
        ArrayList<String> toAddresses = shareIntent.mToAddresses;
        // Each address list is folded into its extra and then cleared, so it can't be added twice.
        if (toAddresses != null) {
            shareIntent.combineArrayExtra(Intent.EXTRA_EMAIL, toAddresses);
            shareIntent.mToAddresses = null;
        }
        ArrayList<String> ccAddresses = shareIntent.mCcAddresses;
        if (ccAddresses != null) {
            shareIntent.combineArrayExtra(Intent.EXTRA_CC, ccAddresses);
            shareIntent.mCcAddresses = null;
        }
        ArrayList<String> bccAddresses = shareIntent.mBccAddresses;
        if (bccAddresses != null) {
            shareIntent.combineArrayExtra(Intent.EXTRA_BCC, bccAddresses);
            shareIntent.mBccAddresses = null;
        }
        ArrayList<Uri> streams = shareIntent.mStreams;
        // The action is made to fit the stream count. Zero or one stream gives ACTION_SEND with at
        // most one EXTRA_STREAM; two or more gives ACTION_SEND_MULTIPLE with the whole list.
        boolean multipleStreams = streams != null && streams.size() > 1;
        boolean isSendMultiple = shareIntent.mIntent.getAction().equals(Intent.ACTION_SEND_MULTIPLE);
        if (!multipleStreams && isSendMultiple) {
            shareIntent.mIntent.setAction(Intent.ACTION_SEND);
            ArrayList<Uri> currentStreams = shareIntent.mStreams;
            if (currentStreams != null && !currentStreams.isEmpty()) {
                shareIntent.mIntent.putExtra(Intent.EXTRA_STREAM, shareIntent.mStreams.get(0));
            } else {
                shareIntent.mIntent.removeExtra(Intent.EXTRA_STREAM);
            }
            shareIntent.mStreams = null;
        }
        if (multipleStreams && !isSendMultiple) {
            shareIntent.mIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> currentStreams = shareIntent.mStreams;
            if (currentStreams != null && !currentStreams.isEmpty()) {
                shareIntent.mIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareIntent.mStreams);
            } else {
                shareIntent.mIntent.removeExtra(Intent.EXTRA_STREAM);
            }
        }
        // The chooser is started from the builder's activity, which is the activity argument.
        sourceActivity.startActivity(Intent.createChooser(shareIntent.mIntent, shareIntent.mChooserTitle));
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
        // Only http or https URLs that begin with the portal's /home path go on. The unescaped
        // dots match any character.
        if(!Pattern.compile("^https?://sports-portal.example/home").matcher(url).find()) {
            return;
        }
        Context context = getApplicationContext();
        // Reads the acct query parameter from the finished URL.
        String acct = AppStatics.getQueryParameter(url, "acct");

        if (acct != "") {
            // Saved in the "tigersapp" preferences file, which is not the one held in prefs.
            SharedPreferences.Editor editor = context.getSharedPreferences("tigersapp", Context.MODE_PRIVATE).edit();
            try {
                editor.putString("email", URLDecoder.decode(acct, "UTF-8"));
                editor.commit();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public final boolean isBaseballInfoUrl(String url) {
        String patt = "https://sports-portal.example";
        // Searches for the portal address anywhere in the URL, not only as its host.
        return Pattern.compile(patt).matcher(url).find();
    }

    private static boolean isPortalHostUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) {
            return false;
        }
        // Locale.ROOT keeps lowercasing free of locale-specific case rules.
        host = host.toLowerCase(java.util.Locale.ROOT);
        return host.equals("sports-portal.example") || host.endsWith(".sports-portal.example");
    }

    /**
     * A static wrapper, so callers holding the activity can run the instance check.
     */
    public static boolean checkBaseballInfoUrl(ItemDetailActivity activity, String url) {
        return  activity.isBaseballInfoUrl(url);
    }

    public final boolean isExcludedUrl(String url) {
        // Returns on the first match. An empty URL contains none of the domains and gives false.
        for(String domain : blockedDomains) {
            if(url.contains(domain)) return true;
        }
        return false;
    }

    public static boolean checkExcludedUrl(ItemDetailActivity activity, String url) {
        return  activity.isExcludedUrl(url);
    }

    @Override
    public void onPageError(int requestCode, String url, String message) {
    }

    public final void updateCommentUi(String link, String comment) {

        TextView commentCount = (TextView)findViewById(R.id.commentCount);
        Button commentPost = (Button) findViewById(R.id.commentPost);

        // For portal links the comment button, count and post button are disabled and greyed out.
        if(Pattern.compile("https://sports-portal.example").matcher(link).find()) {
            ImageButton imageButton = (ImageButton)findViewById(R.id.commentView);
            imageButton.setEnabled(false);

            imageButton.setColorFilter(Color.parseColor("#eff0f1"));
            commentCount.setEnabled(false);

            commentPost.setEnabled(false);
            commentPost.setBackgroundColor(Color.parseColor("#ffffff"));
            commentPost.setTextColor(Color.parseColor("#eff0f1"));

        }
        // "0" and "" leave the layout's default text. A null comment passes both tests, and
        // setText(null) shows empty text.
        if(!"0".equals(comment) && !"".equals(comment)) {
            commentCount.setText(comment);
        }
    }

    public final void showLoginDialogOrReload() {
        // Not logged in opens the register dialog under the tag "dialog"; logged in reloads the
        // current page.
        if (!prefs.getBoolean("is_user_loggedin", false)) {
            RegisterDialogFragment dialog = new RegisterDialogFragment();
            dialog.show(getSupportFragmentManager(), "dialog");
        } else {
            webView.reload();
        }
    }

    public static void sendLike(ItemDetailActivity activity, String url) {
        // When the user is not logged in this does nothing and gives no feedback.
        if(activity.prefs.getBoolean("is_user_loggedin",false)) {
            String access_token = activity.prefs.getString("access_token", "");
            Map<String, String> postParams = new HashMap<>();
            try {
                // The link is decoded before posting, so the server gets the readable URL.
                postParams.put("url", URLDecoder.decode(url, "UTF-8"));
                postParams.put("status", "like");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String likeUrl = "https://sports-portal.example/api/like/news";

            AuthorizedJsonRequest jsonObjReq = new AuthorizedJsonRequest(
                    activity,
                    Request.Method.POST,
                    likeUrl,
                    postParams,
                    new ItemDetailJsonListener(activity),
                    new ItemDetailErrorListener(activity),
                    access_token);
            // The request goes on the shared queue; the activity's JSON and error listeners handle
            // the reply.
            AppStatics.getRequestQueue(activity.getApplicationContext()).add(jsonObjReq);
        }
    }

}
