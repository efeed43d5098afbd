/*
 * Builds the home screen and its navigation drawer, and starts background work. On creation it
 * starts an FCM token fetch and re-posts any saved login. It loads Firebase Remote Config defaults
 * from an XML resource and starts a fetch-and-activate chain. It then attaches the ad view and
 * fills the drawer header and menu from saved preferences. A ViewPager is bound to a tab strip,
 * and selectTab recolours the tab views. A premium banner appears once a launch count reaches a
 * threshold. A "link" extra in the launching or a later intent opens ItemDetailActivity, and
 * openItemOrLogin opens the same screen only after a login check.
 */
package com.gmail.nismurk2.android.tigersinfo;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.AppStatics;
import app.ui.Constants;
import app.ui.DrawerNavigationListener;
import app.ui.DrawerOpenClickListener;
import app.ui.FcmTokenFetcher;
import app.ui.ForumDiscussionsListener;
import app.ui.ForumProfileListener;
import app.ui.LinkBannerClickListener;
import app.ui.LinkOpenListener;
import app.ui.LoginRequest;
import app.ui.LoginResponseListener;
import app.ui.MainBestNineClickListener;
import app.ui.MainCompleteListener;
import app.ui.MainPageChangeListener;
import app.ui.MainPagerAdapter;
import app.ui.NoOpErrorListener;
import app.ui.ProfileClickListener;
import app.ui.ProfileOpenListener;
import app.ui.ProfileShortcutListener;
import app.ui.RegisterDialogFragment;
import app.ui.RemoteConfigFetchListener;
import app.ui.ReviewPromptDialog;

import com.android.volley.Request;
import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.ActivateFetchedConfigsContinuation;
import com.google.firebase.remoteconfig.DiscardFetchResponseContinuation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.SetConfigSettingsCallable;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends AppCompatActivity {
    public Context appContext;
    public PagerSlidingTabStrip tabStrip;
    public MainPagerAdapter pagerAdapter;
    public LinearLayout tabContainer;
    public ViewPager pager;
    /**
     * Null until onCreate assigns it, which is why onPause, onResume and the failure callback of
     * AdEventListener check it before pausing or restarting.
     */
    public ADG adView;
    /**
     * Set once in onCreate from AppStatics.getPreferences and read throughout. openItemOrLogin
     * reads the login flag here, while onCreate reads that flag from the "tigersapp" file it opens
     * directly.
     */
    public SharedPreferences prefs;



    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = AppStatics.getPreferences(getApplicationContext());

        Context context = getApplicationContext();
        // The login below does not wait for this fetcher; it reads whatever token
        // AppStatics.getFcmToken returns at that moment.
        FcmTokenFetcher token = new FcmTokenFetcher(context);
        token.start();

        Context context2 = getApplicationContext();
        SharedPreferences appPrefs = context2.getSharedPreferences("tigersapp", Context.MODE_PRIVATE);


        // A saved login is replayed on every launch. The stored email and password, each
        // defaulting to "", are posted with the FCM token through the shared Volley queue, and
        // LoginResponseListener handles the reply.
        if (appPrefs.getBoolean("is_user_loggedin",false)) {
            String email = appPrefs.getString("email","");
            String pass = appPrefs.getString("pass","");
            String fcm_token = AppStatics.getFcmToken(context2);

            LoginRequest loginRequest = new LoginRequest (Request.Method.POST, "https://forum.example/api/login", new LoginResponseListener(context2), new NoOpErrorListener(), email, pass, fcm_token);
            AppStatics.getRequestQueue(context2).add(loginRequest);
        }

        // リモートコンフィグの最小フェッチ間隔を0にする
        final FirebaseApp cf = FirebaseApp.getInstance();
        // The settings task is submitted on the config instance's executor and never awaited, so
        // it runs alongside the default loading and the fetch chain below.
        cf.checkNotDeleted();
        final FirebaseRemoteConfig fc = cf.componentRuntime.get(RemoteConfigComponent.class).getDefault();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.minimumFetchIntervalInSeconds = 0L;
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(settingsBuilder, null);
        Tasks.call(fc.executor, new SetConfigSettingsCallable(fc, settings));

        // デフォルト値をXMLから読み込む
        Context configContext = fc.context;
        // Collects entry/key/value pairs from R.xml.remote_config_defaults. The last start tag is
        // remembered, and TEXT events fill key or value. When an entry closes, the pair is kept
        // only if both were seen, and then both are cleared. Every end tag clears the tag, so
        // whitespace after an element is not read as its text. For example, an entry with key a
        // and value 1 yields a→1, and an entry with no value adds nothing. A parse or IO error
        // keeps the pairs read so far.
        Map<String, String> defaults = new HashMap<>();
        try {
            Resources resources = configContext.getResources();
            if (resources != null) {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tag = null;
                String key = null;
                String value = null;
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            }
                            key = null;
                            value = null;
                        }
                        tag = null;
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        switch (tag) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {}
        // The parsed map replaces the contents of the default-config cache. If a JSON error occurs
        // while building the container, that cache is left as it was.
        try {
            ConfigContainer.Builder defaultsBuilder = ConfigContainer.newBuilder();
            defaultsBuilder.replaceConfigsWith(defaults);
            ConfigContainer defaultsContainer = defaultsBuilder.build();
            ConfigCacheClient defaultsCache = fc.defaultConfigsCache;
            defaultsCache.put(defaultsContainer);
            defaultsCache.put(defaultsContainer, false);
        } catch (JSONException e) {}

        // 開発者モードでは間隔なしでフェッチする
        final ConfigFetchHandler fetchHandler = fc.fetchHandler;
        // The interval comes from the stored Remote Config metadata, falling back to the library
        // default, and the developer-mode flag overrides it with 0. For example, with developer
        // mode off and a stored value of 3600, fetchInterval is 3600.
        long minimumInterval = fetchHandler.frcMetadata.preferences.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        final long fetchInterval = fetchHandler.frcMetadata.preferences.getBoolean("is_developer_mode_enabled", false) ? 0L : minimumInterval;
        // Order of steps: the fetched cache loads, a fetch runs unless the cache is still fresh or
        // throttled, the raw response is discarded, and the fetched configs are activated. Only
        // then does RemoteConfigFetchListener receive the preferences. Passing this activity to
        // addOnCompleteListener scopes the listener to the activity's lifecycle.
        fetchHandler.fetchedConfigsCache.get().continueWithTask(fetchHandler.executor, task -> ConfigFetchHandler.fetchIfCacheExpiredAndNotThrottled(fetchHandler, fetchInterval, task)).onSuccessTask(DiscardFetchResponseContinuation.INSTANCE).onSuccessTask(fc.executor, new ActivateFetchedConfigsContinuation(fc)).addOnCompleteListener(this, new RemoteConfigFetchListener(fc, prefs));

        // The ad view is placed inside the ad_container frame. After a failed load,
        // AdEventListener decides whether to restart it.
        adView = new ADG(this);
        adView.setLocationId("YOUR_LOCATION_ID"); // 引数に自身が所有する広告枠IDをセットしてください
        adView.setAdFrameSize(ADG.AdFrameSize.SP); // 広告サイズを指定します
        adView.setAdListener(new AdEventListener());
        FrameLayout layout = findViewById(R.id.ad_container);
        layout.addView(adView);

        String game_link = prefs.getString("game_link", "");

        //プレミアムバナーによる変更
        NavigationView navigationView = findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        String premium_link = prefs.getString("premium_link", "");
        // The premium drawer item is made visible and retitled only when both premium_link and
        // premium_side_text are non-empty; otherwise it keeps the visibility set in the menu
        // resource.
        if (premium_link != null && !premium_link.equals("")) {
            String premium_sidemenu_text = prefs.getString("premium_side_text", "");
            if (premium_sidemenu_text != null && !premium_sidemenu_text.equals("")) {
                final MenuItem item = menu.findItem(R.id.nav_premium);
                item.setVisible(true);

                item.setTitle(premium_sidemenu_text);
            }
        }

        //ボタンが押された時の設定
        ImageButton btn = findViewById(R.id.button);
        btn.setOnClickListener(new DrawerOpenClickListener(this));

        View notifiDot = findViewById(R.id.notifiDot);
        // The count is stored as a string and must be a decimal integer, because Integer.parseInt
        // throws on anything else. A null or non-positive value leaves the dot as the layout sets
        // it.
        String notifiCount = prefs.getString("notifications", null);
        if (notifiCount != null && Integer.parseInt(notifiCount) > 0) {
            notifiDot.setVisibility(View.VISIBLE);
        }

        //navigation view のヘッダからプロフィール画像などを取得
        View headerView = ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0);
        String username = prefs.getString("username", null);
        String iconURL = prefs.getString("avatar_url", "");
        ImageView ivProfile = headerView.findViewById(R.id.ivProfile);
        // The avatar loads only for a non-empty URL. The model fields are set directly on the
        // builder, and RoundedCorners(100) rounds the image with a 100-pixel radius.
        if (!iconURL.isEmpty()) {
            RequestBuilder requestBuilder = Glide.with(this.getApplicationContext()).asDrawable();
            requestBuilder.model = iconURL;
            requestBuilder.isModelSet = true;
            RoundedCorners roundedCorners = new RoundedCorners(100);
            requestBuilder.apply(new RequestOptions().transform(roundedCorners, true)).into(ivProfile);
        }

        ivProfile.setOnClickListener(new ProfileClickListener(this));

        // Each header text below keeps its layout text when its preference is null, and each has
        // its own listener bound to this activity.
        TextView ivName = ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.ivName);
        if (username != null) {
            ivName.setText(username);
        }
        ivName.setOnClickListener(new ProfileShortcutListener(this));

        TextView tv1 = ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tv1);
        tv1.setOnClickListener(new ForumProfileListener(this));
        String commentCount = prefs.getString("comment_count", null);
        if (commentCount != null) { tv1.setText(commentCount); }

        TextView tv2 = ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tv2);
        tv2.setOnClickListener(new ForumDiscussionsListener(this));
        String discussionCount = prefs.getString("discussion_count", null);
        if (discussionCount != null) { tv2.setText(discussionCount); }

        TextView tv3 = ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tv3);
        tv3.setOnClickListener(new ProfileOpenListener(this));
        String money = prefs.getString("money", null);
        if (money != null) { tv3.setText(money); }

        NavigationView navigationView2 = (NavigationView) findViewById(R.id.nav_view);
        Menu menu2 = navigationView2.getMenu();
        MenuItem notification = menu2.findItem(R.id.nav_notification);
        // The counter sits inside the notification item's action view. It is shown with the stored
        // count only when that count is above zero. It is then handed, with the dot, to
        // DrawerNavigationListener.
        final TextView counter = (TextView) notification.getActionView().findViewById(R.id.counter);
        View notifiDot2 = findViewById(R.id.notifiDot);

        String notifiCount2 = prefs.getString("notifications", null);
        if (notifiCount2 != null && Integer.parseInt(notifiCount2) > 0) {
            counter.setText(notifiCount2);
            counter.setVisibility(View.VISIBLE);
        }

        navigationView2.bringToFront();
        navigationView2.setNavigationItemSelectedListener(new DrawerNavigationListener(this, counter, notifiDot2));

        //Google Analytics
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The instance-ID result goes to MainCompleteListener, which is bound to this activity.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new MainCompleteListener(this));

        //ViewPager
        appContext = this.getApplicationContext();
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // タブ切り替え時の指定
        pager.setOffscreenPageLimit(4);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        // 前のタブと重ねて表示する範囲(dp指定)
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabStrip.setViewPager(pager);

        // setViewPager must run first, because selectTab walks the tab views the strip creates.
        // Tab 0 is coloured here, and later pages are coloured when MainPageChangeListener is
        // notified.
        selectTab(0);
        tabStrip.setOnPageChangeListener(new MainPageChangeListener(this));

        tabStrip.setIndicatorColor(getResources().getColor(R.color.team_color));

        new ReviewPromptDialog(this);


        // 起動回数が指定した回数に達するとプレミアムバナーを表示する
        Context context_p = appContext;
        // ACCESS_COUNT is read from a preferences file named after the package and defaults to 1;
        // this method only reads it.
        SharedPreferences pref = context_p.getSharedPreferences(context_p.getPackageName(), Context.MODE_PRIVATE );
        int access = pref.getInt("ACCESS_COUNT", 1);

        // リモートコンフィグから取得する設定表示回数。なかった場合はデフォルト値を使う
        int premium_count_start = prefs.getInt("premium_start_count", Constants.MAX_COUNT);
        if (access >= premium_count_start) {
            String banner_link = prefs.getString("premium_link", "");
            String close_premium_link = prefs.getString("close_premium_link", "");
            // close_flag stays true only when a closed link is recorded and equals the current
            // banner link. A new premium_link therefore reopens a banner that was closed for an
            // earlier one. For example, closed "A" with current "B" shows the banner, while closed
            // "A" with current "A" hides it.
            boolean close_flag = true;
            if (close_premium_link.equals("") || !close_premium_link.equals(banner_link)) {
                close_flag = false;
            }
            if (!close_flag && !banner_link.isEmpty()) {
                final FrameLayout frameLayoutB = findViewById(R.id.premiumBanner);

                final ImageButton premiumClosebtn = findViewById(R.id.premiumClosebtn);
                premiumClosebtn.setOnClickListener(new LinkBannerClickListener(this, frameLayoutB, banner_link));

                String bannerText = prefs.getString("premium_text", "");
                if (!bannerText.isEmpty()) {
                    TextView textView = findViewById(R.id.premiumMessage);
                    textView.setText(bannerText);
                }

                frameLayoutB.setOnClickListener(new LinkOpenListener(this, banner_link));
                frameLayoutB.setVisibility(View.VISIBLE);
            }
        }

        final Button gameButton = findViewById(R.id.buttonGame);
        gameButton.setOnClickListener(new MainBestNineClickListener(this));

        handleLinkIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleLinkIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.start();
        }
    }

    //ViewPagerのカスタムタブのカラー管理。
    public void selectTab(int page) {
        tabContainer = (LinearLayout) tabStrip.getChildAt(0);
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tabTextView = (TextView) tabContainer.getChildAt(i);

            if (i == page) {
                //各スワイプに対する文字の色
                tabTextView.setTextColor(Color.WHITE);
                //その文字の下部背景色
                tabTextView.setBackgroundResource(R.drawable.tabs_select_background);
                tabTextView.setBackgroundColor(getResources().getColor(R.color.team_color));
            } else {
                //Constantsごとに色が入っており、それを取得
                int color = Constants.TEAM_COLORS[i];
                tabTextView.setTextColor(color);
                tabTextView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Runs for the launching intent and from onNewIntent. The "link" extra set by
     * MyFirebaseMessagingService is forwarded as "links" to ItemDetailActivity, without the login
     * check that openItemOrLogin applies.
     */
    public void handleLinkIntent(Intent intent) {
        String linkData = intent.getStringExtra("link");
        if (linkData != null) {
            linkData = intent.getStringExtra("link");

            Intent itemIntent = new Intent(this, ItemDetailActivity.class);
            // ペイロード
            itemIntent.putExtra("links", linkData);
            startActivity(itemIntent);
        }
    }

    public void openItem(String url){
        openItemOrLogin(url, false);
    }

    /**
     * A true force skips the login flag, and openItem always passes false. When the flag is false,
     * force is unboxed, so a null Boolean throws. Without login, a RegisterDialogFragment is shown
     * under the tag "dialog".
     */
    public void openItemOrLogin(String url, Boolean force) {
        if (prefs.getBoolean("is_user_loggedin",false) || force){
            startActivity(new Intent(getApplicationContext(), ItemDetailActivity.class).putExtra("links", url));
        }else{
            RegisterDialogFragment dialog = new RegisterDialogFragment();
            dialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    public class AdEventListener extends ADGListener {
        @Override
        public void onReceiveAd() {
            // 広告を受信した時に呼ばれます
        }

        @Override
        public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
            // 広告の受信に失敗した時に呼ばれます
            // errorCodeの確認と対応（序数3〜5以外は再読み込み）
            int ordinal = errorCode.ordinal();
            if (ordinal != 3 && ordinal != 4 && ordinal != 5) {
                if (adView != null) {
                    adView.start();
                }
            }
        }

        @Override
        public void onClickAd() {
            // 広告をクリックした時に呼ばれます
        }
    }
}
