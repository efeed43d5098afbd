/*
 * Robolectric tests of the Firebase-driven work MainActivity starts: Remote Config values copied
 * into the "tigersapp" preferences, the premium banner and drawer item they control, the FCM token
 * and first-start topic subscriptions, push messages turned into notifications, and the push
 * settings screen. Tests needing a particular config reply call serve(). It starts a server over a
 * temporary folder, writes remote_config.json there and points "tigersinfo.server" at it. tearDown
 * stops that server and restores the TestSupport one.
 */
package com.gmail.nismurk2.android.tigersinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FirebaseJobsTest {
    private static final String PREMIUM = "https://team-news.example/premium";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Context app;
    /**
     * The "tigersapp" preferences, where fetched values, the token and banner state are stored.
     */
    private SharedPreferences prefs;
    /**
     * Preferences named after the package; shown() writes ACCESS_COUNT here.
     */
    private SharedPreferences access;
    private File config;
    private StandInServer own;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("tigersapp", 0);
        access = app.getSharedPreferences(app.getPackageName(), 0);
    }

    @After
    public void tearDown() throws Exception {
        if (own != null) {
            own.stop();
            TestSupport.server();
        }
    }

    /**
     * The first call makes the folder, starts the server on a free port and repoints the app.
     * Every call then rewrites the JSON file in that folder.
     */
    private void serve(String json) throws Exception {
        if (own == null) {
            File dir = tmp.newFolder();
            config = new File(dir, "remote_config.json");
            own = StandInServer.start(0, dir);
            System.setProperty("tigersinfo.server", own.url());
        }
        Files.writeString(config.toPath(), json);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reaches the default FirebaseRemoteConfig through the app's component runtime, so its caches
     * and fetch handler can be read directly.
     */
    private static FirebaseRemoteConfig config() {
        return FirebaseApp.getInstance().componentRuntime.get(RemoteConfigComponent.class).getDefault();
    }

    /**
     * Depth-first search that returns the TextView whose text equals text, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Clicks the parent of the drawer TextView titled title and returns the intent of the activity
     * that click started.
     */
    private static Intent tapRow(Activity a, String title) {
        ((View) find(a.findViewById(R.id.nav_view), title).getParent()).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String link(Intent i) {
        assertEquals(ItemDetailActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("links");
    }

    /**
     * Stores the banner link and the closed link, writes ACCESS_COUNT as count - 1, starts
     * MainActivity and reports whether the banner is visible. bannerShowAndCloseRules passes the
     * start number it expects to see: with premium_start_count 5, count 4 stays hidden and 5
     * shows.
     */
    private boolean shown(String link, String closed, int count) {
        prefs.edit().putString("premium_link", link).putString("close_premium_link", closed).commit();
        access.edit().putInt("ACCESS_COUNT", count - 1).commit();
        return start().findViewById(R.id.premiumBanner).getVisibility() == View.VISIBLE;
    }

    /**
     * With the default server's values, a start must store the link, both texts and a start count
     * of 1 over the in-app defaults, and set the minimum fetch interval to 0. The defaults stay
     * game_link and a count of "100".
     */
    @Test
    public void remoteConfigFetchStoresValuesOverDefaults() throws Exception {
        start();
        TestSupport.await(() -> prefs.contains("premium_link"));
        assertEquals(PREMIUM, prefs.getString("premium_link", null));
        assertEquals("https://team-news.example/mybestnine", prefs.getString("game_link", null));
        assertEquals("プレミアム会員になって広告なしで読もう", prefs.getString("premium_text", null));
        assertEquals("プレミアム会員", prefs.getString("premium_side_text", null));
        assertEquals(1, prefs.getInt("premium_start_count", 0));
        // frc_metadata is Remote Config's own settings store; 0 here means fetched values are
        // never held back by age.
        assertEquals(0, app.getSharedPreferences("frc_metadata", 0).getLong("minimum_fetch_interval_in_seconds", -1));
        assertEquals(Map.of("game_link", "https://sportsfeed.example/mybestnine", "premium_start_count", "100"),
                config().defaultConfigsCache.current().getConfigs());
    }

    /**
     * A malformed JSON reply stores neither game_link nor premium_start_count. A reply whose count
     * is not a number stores 100 and the default game_link, while its link is still stored.
     */
    @Test
    public void failedFetchStoresNothingAndBadCountStoresMax() throws Exception {
        serve("{oops");
        start();
        TestSupport.settle(1000);
        assertFalse(prefs.contains("game_link") || prefs.contains("premium_start_count"));
        serve("{\"premium_start_count\":\"abc\",\"premium_link\":\"https://x.example/p\"}");
        start();
        TestSupport.await(() -> prefs.contains("premium_link"));
        assertEquals(100, prefs.getInt("premium_start_count", 0));
        assertEquals("https://sportsfeed.example/mybestnine", prefs.getString("game_link", null));
    }

    /**
     * Two starts with different served links end with the newer link stored, so the second start
     * fetched again. A fetch check with a one-hour window then answers CACHED with that value.
     */
    @Test
    public void fetchIntervalIsChecked() throws Exception {
        serve("{\"premium_link\":\"https://x.example/1\"}");
        start();
        TestSupport.await(() -> prefs.contains("premium_link"));
        serve("{\"premium_link\":\"https://x.example/2\"}");
        start();
        TestSupport.await(() -> "https://x.example/2".equals(prefs.getString("premium_link", null)));
        FirebaseRemoteConfig fc = config();
        // Asks the fetch handler whether a fetch is due under a 3600-second cache window; CACHED
        // means the last fetched values are reused.
        ConfigFetchHandler.FetchResponse cached = ConfigFetchHandler.fetchIfCacheExpiredAndNotThrottled(fc.fetchHandler, 3600, fc.fetchedConfigsCache.get()).getResult();
        assertEquals(ConfigFetchHandler.FetchResponse.CACHED, cached.getStatus());
        assertEquals("https://x.example/2", cached.getContainer().getConfigs().get("premium_link"));
    }

    /**
     * Once a first start has fetched, a second start shows the banner with the premium text. The
     * banner and the drawer row both open the link. Closing the banner hides it, stores its link
     * as closed, and keeps it hidden on the next start.
     */
    @Test
    public void premiumBannerAndDrawerItemOpenTheLink() throws Exception {
        start();
        TestSupport.await(() -> prefs.contains("premium_link"));
        MainActivity a = start();
        View banner = a.findViewById(R.id.premiumBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("プレミアム会員になって広告なしで読もう", ((TextView) a.findViewById(R.id.premiumMessage)).getText().toString());
        banner.performClick();
        assertEquals(PREMIUM, link(shadowOf(a).getNextStartedActivity()));
        assertEquals(PREMIUM, link(tapRow(a, "プレミアム会員")));
        a.findViewById(R.id.premiumClosebtn).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(PREMIUM, prefs.getString("close_premium_link", null));
        assertEquals(View.GONE, start().findViewById(R.id.premiumBanner).getVisibility());
    }

    /**
     * Serves broken JSON so fetches leave the preset values alone. In these cases the banner shows
     * when the start count reaches premium_start_count, the link is non-empty, and the link
     * differs from the closed one; a new link shows again. The drawer's premium item is hidden
     * after these starts.
     */
    @Test
    public void bannerShowAndCloseRules() throws Exception {
        serve("{oops");
        prefs.edit().putInt("premium_start_count", 5).commit();
        assertFalse(shown("https://x.example/1", "", 4));
        assertTrue(shown("https://x.example/1", "", 5));
        assertFalse(shown("", "", 6));
        assertFalse(shown("https://x.example/1", "https://x.example/1", 6));
        assertTrue(shown("https://x.example/2", "https://x.example/1", 6));
        assertFalse(((com.google.android.material.navigation.NavigationView) start().findViewById(R.id.nav_view))
                .getMenu().findItem(R.id.nav_premium).isVisible());
    }

    /**
     * On a start with no first_topic stored, the token is stored as both fcm_token and first_topic
     * and six topics are subscribed. Each matching switch on the push settings screen is on.
     */
    @Test
    public void firstTokenOfTheStartTurnsAllPushTopicsOn() throws Exception {
        start();
        TestSupport.await(() -> prefs.contains("fcm_token"));
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, prefs.getString("fcm_token", null));
        assertEquals(token, prefs.getString("first_topic", null));
        Set<String> topics = FirebaseMessaging.getInstance().getSubscribedTopics();
        // Six, one per key checked below, each prefixed "android-tigers-".
        assertEquals(6, topics.size());
        PushSettingActivity p = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        PreferenceFragment settings = (PreferenceFragment) p.getFragmentManager().findFragmentById(android.R.id.content);
        for (String key : new String[]{"schedule", "recently", "morning", "afternoon", "evening", "account"}) {
            assertTrue(topics.contains("android-tigers-" + key)
                    && ((SwitchPreference) settings.findPreference(key)).isChecked());
        }
    }

    /**
     * With first_topic already set, a start only replaces fcm_token with the current token;
     * nothing is subscribed and no switch value is written.
     */
    @Test
    public void laterStartStoresTheTokenAndSubscribesNothing() throws Exception {
        prefs.edit().putString("first_topic", "t0").putString("fcm_token", "t0").commit();
        start();
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        TestSupport.await(() -> token.equals(prefs.getString("fcm_token", null)));
        assertEquals("t0", prefs.getString("first_topic", null));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().isEmpty());
        // The morning switch's key stays absent from the default preferences.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("morning"));
    }

    /**
     * A message without a link posts nothing. One with a link posts a notification with an
     * immutable intent. Whether MainActivity is created with that intent or receives it as a new
     * intent, it opens ItemDetailActivity on the link. After a second message, the first listed
     * notification carries the new link.
     */
    @Test
    public void messagePostsNotificationThatOpensTheLink() {
        MyFirebaseMessagingService s = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        s.onMessageReceived(new RemoteMessage(null, "T", "B"));
        assertEquals(0, shadowOf(nm).size());
        s.onMessageReceived(new RemoteMessage(Map.of("link", "https://x.example/n"), "T", "B"));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("T", shadowOf(n).getContentTitle());
        assertEquals("B", shadowOf(n).getContentText());
        assertTrue(shadowOf(n.contentIntent).isImmutable());
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertEquals("https://x.example/n", link(shadowOf(c.get()).getNextStartedActivity()));
        c.newIntent(intent);
        assertEquals("https://x.example/n", link(shadowOf(c.get()).getNextStartedActivity()));
        s.onMessageReceived(new RemoteMessage(Map.of("link", "https://x.example/m"), "T", "B"));
        n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("https://x.example/m", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("link"));
    }

    @Test
    public void pushSettingsOpenAndToggleTopics() throws Exception {
        MainActivity a = start();
        TestSupport.await(() -> FirebaseMessaging.getInstance().getSubscribedTopics().contains("android-tigers-morning"));
        assertEquals(PushSettingActivity.class.getName(), tapRow(a, "プッシュ設定").getComponent().getClassName());
        // Page 11 holds the settings button, which also opens the push settings screen.
        a.pager.setCurrentItem(11);
        a.findViewById(R.id.buttonSetting).performClick();
        assertEquals(PushSettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        PushSettingActivity p = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        ListView list = ((PreferenceFragment) p.getFragmentManager().findFragmentById(android.R.id.content)).getListView();
        // Item 2 of the preference list is the morning switch; each click flips it and the morning
        // topic subscription with it.
        list.performItemClick(null, 2, 2);
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("android-tigers-morning"));
        list.performItemClick(null, 2, 2);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("android-tigers-morning"));
    }
}
