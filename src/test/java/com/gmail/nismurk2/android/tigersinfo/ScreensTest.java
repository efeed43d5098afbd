/*
 * Checks ItemDetailActivity, WebviewBrowser and MainActivity's drawer, buttons and review prompt.
 * setUp stores the tokens "FT" and "AT" in the "tigersapp" preferences. The tests check that they
 * come back as a "Bearer AT" Authorization header and a flarum_remember cookie, only for https
 * pages of the right host. Pages on that host with an acct query parameter store it as the email.
 * Helpers open an activity with "links" and "comment" extras and read the next started intent, its
 * "links" extra or its short class name.
 */
package com.gmail.nismurk2.android.tigersinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.view.animation.Transformation;
import android.webkit.*;
import android.widget.*;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * NEWS is the first article of the news test data, and FEED is the base that the comment,
     * share, search, contact and game links are built on.
     */
    static final String NEWS = "https://news-site.example/articles/1", FEED = "https://sportsfeed.example/";
    Context ctx;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("tigersapp", 0);
        // commit() writes synchronously, so the activities built in each test already see both
        // tokens.
        prefs.edit().putString("flarum_token", "FT").putString("access_token", "AT").commit();
    }

    <T extends Activity> T open(Class<T> c, String link, String comment) {
        Intent i = new Intent(ctx, c).putExtra("links", link);
        // setup() runs the lifecycle through resume, so the first page load has already happened
        // when this returns.
        return Robolectric.buildActivity(c, i.putExtra("comment", comment)).setup().get();
    }

    static WebViewClient client(WebView w) {
        return shadowOf(w).getWebViewClient();
    }

    static String auth(WebView w) {
        Map<String, String> h = shadowOf(w).getLastAdditionalHttpHeaders();
        // Null when the last load passed no extra headers. Such a page was loaded without the
        // token.
        return h == null ? null : h.get("Authorization");
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String links(Activity a) {
        return next(a).getStringExtra("links");
    }

    static String cls(Activity a) {
        Intent i = next(a);
        // getShortClassName drops the app package and keeps a leading dot, and a missing extra
        // prints as "null", for example ".PushSettingActivity null".
        return i.getComponent().getShortClassName() + " " + i.getStringExtra("links");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailPortalLink() {
        String url = "https://sports-portal.example/news/1";
        ItemDetailActivity a = open(ItemDetailActivity.class, url, "5");
        assertEquals(url, shadowOf(a.webView).getLastLoadedUrl());
        assertEquals("Bearer AT", auth(a.webView));
        // Portal pages get two cookies, while forum pages in the browser test get only
        // flarum_remember.
        assertEquals("yakyudon-apps=1; flarum_remember=FT", CookieManager.getInstance().getCookie(url));
        // The comment buttons are disabled for a portal link, while NEWS links in detailButtons
        // use them.
        assertFalse(a.findViewById(R.id.commentPost).isEnabled() || a.findViewById(R.id.commentView).isEnabled());
        assertEquals("5", text(a, R.id.commentCount));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.webView.getSettings().getMixedContentMode());
        FirebaseAnalytics.Event e = FirebaseAnalytics.getInstance(a).getLoggedEvents().get(0);
        assertEquals("displayDetail " + url, e.name + " " + e.params.getString("url"));
        client(a.webView).onPageFinished(a.webView, "https://sports-portal.example/home?acct=a%40b.c");
        assertEquals("a@b.c", prefs.getString("email", null));
    }

    @Test
    public void detailButtons() {
        ItemDetailActivity a = open(ItemDetailActivity.class, NEWS, "0");
        WebViewClient c = client(a.webView);
        assertNull(auth(a.webView));
        // A comment count of "0" is shown as an empty text.
        assertEquals("", text(a, R.id.commentCount));
        // The page start is reported before the buttons are pressed, and the share text uses the
        // WebView's title.
        c.onPageStarted(a.webView, NEWS, null);
        String title = a.webView.getTitle();
        a.findViewById(R.id.commentView).performClick();
        // The archive link is FEED + "archive/" followed by the article link without its scheme.
        assertEquals(FEED + "archive/news-site.example/articles/1", links(a));
        a.findViewById(R.id.commentPost).performClick();
        // The comment link puts the whole article link, URL-encoded, into the text parameter.
        assertEquals(FEED + "share/comment?text=https%3A%2F%2Fnews-site.example%2Farticles%2F1", links(a));
        a.findViewById(R.id.shareButton).performClick();
        Intent chooser = next(a);
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(title + " " + NEWS, send.getStringExtra(Intent.EXTRA_TEXT));
        // A true result means the activity handled the URL itself, here by opening it in an
        // outside viewer. A false result keeps the page in the WebView.
        assertTrue(c.shouldOverrideUrlLoading(a.webView, "https://youtube.com/v"));
        assertEquals("https://youtube.com/v", next(a).getDataString());
        assertFalse(c.shouldOverrideUrlLoading(a.webView, NEWS + "2"));
        // Register on the feed site is handled by showing a dialog, checked by its positive
        // button.
        assertTrue(c.shouldOverrideUrlLoading(a.webView, FEED + "register"));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).isShown());
        prefs.edit().putBoolean("is_user_loggedin", true).commit();
        // Once logged in, the login URL is handled by reloading the WebView once.
        assertTrue(c.shouldOverrideUrlLoading(a.webView, FEED + "login"));
        assertEquals(1, shadowOf(a.webView).getReloadInvocations());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void relayLinks() {
        for (String link : new String[] {"https://relay-site.example/redirect/9", "https://m.youtube.com/1"}) {
            ItemDetailActivity a = open(ItemDetailActivity.class, link, "1");
            // Both relay links and mobile video links first load the relay site's root page.
            assertEquals("https://relay-site.example/", shadowOf(a.webView).getLastLoadedUrl());
            // When that page starts, the original link is handed to an outside viewer with
            // ACTION_VIEW.
            client(a.webView).onPageStarted(a.webView, "https://relay-site.example/", null);
            Intent i = next(a);
            assertEquals(Intent.ACTION_VIEW + " " + link, i.getAction() + " " + i.getDataString());
        }
    }

    @Test
    public void browser() {
        WebviewBrowser b = open(WebviewBrowser.class, "https://forum.example/d/1", null);
        ShadowWebView w = shadowOf(b.webView);
        WebChromeClient chrome = w.getWebChromeClient();
        ProgressBar bar = b.horizontalProgressBar;
        WebViewClient c = client(b.webView);
        assertEquals("https://forum.example/d/1", w.getLastLoadedUrl());
        assertEquals("Bearer AT", auth(b.webView));
        assertEquals("flarum_remember=FT", CookieManager.getInstance().getCookie("https://forum.example/"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, b.webView.getSettings().getMixedContentMode());
        assertTrue(c.shouldOverrideUrlLoading(b.webView, "https://www.google.com/"));
        assertEquals("https://www.google.com/", next(b).getDataString());
        assertFalse(c.shouldOverrideUrlLoading(b.webView, "https://forum.example/d/2"));
        c.onPageFinished(b.webView, "https://forum.example/home?acct=me");
        assertEquals("me", prefs.getString("email", null));
        // Progress below 100 is copied to the bar.
        chrome.onProgressChanged(b.webView, 40);
        assertEquals(40, bar.getProgress());
        chrome.onProgressChanged(b.webView, 100);
        // Running the bar's animation from 0 to 1000 ms ends the fade that progress 100 starts,
        // which leaves the bar GONE.
        bar.getAnimation().getTransformation(0, new Transformation());
        bar.getAnimation().getTransformation(1000, new Transformation());
        assertEquals(View.GONE, bar.getVisibility());
        // Any later progress below 100 shows the bar again.
        chrome.onProgressChanged(b.webView, 10);
        assertEquals(View.VISIBLE, bar.getVisibility());
        w.pushEntryToHistory("x");
        w.pushEntryToHistory("y");
        // With two history entries, back goes back in the WebView once and does not close the
        // activity.
        b.onBackPressed();
        assertEquals(1, w.getGoBackInvocations());
        assertFalse(b.isFinishing());
    }

    @Test
    public void urlRules() {
        // A www subdomain of the portal still gets the token.
        ItemDetailActivity a = open(ItemDetailActivity.class, "https://www.sports-portal.example/", "");
        assertNotNull(auth(a.webView));
        // Plain http and a host that only starts with the portal's name get no token.
        for (String u : new String[] {"http://sports-portal.example/", "https://sports-portal.example.x/"}) {
            a = open(ItemDetailActivity.class, u, "");
            assertNull(u, auth(a.webView));
        }
        // The same holds for the forum: http, and a host that only ends with its name, get no
        // token.
        for (String u : new String[] {"http://forum.example/", "https://xforum.example/"}) {
            assertNull(u, auth(open(WebviewBrowser.class, u, null).webView));
        }
        assertTrue(ItemDetailActivity.checkExcludedUrl(a, "https://newmofu.doorblog.jp/1"));
        // A portal page without acct stores nothing, and ItemDetailActivity ignores acct on the
        // news host. WebviewBrowser ignores it on the portal host. So each screen takes the email
        // only from its own host.
        client(a.webView).onPageFinished(a.webView, "https://sports-portal.example/home");
        client(a.webView).onPageFinished(a.webView, "https://news-site.example/home?acct=x");
        WebviewBrowser b = open(WebviewBrowser.class, "https://forum.example/", null);
        client(b.webView).onPageFinished(b.webView, "https://sports-portal.example/home?acct=y");
        assertNull(prefs.getString("email", null));
    }

    static void tap(MainActivity m, String title) {
        ArrayList<View> found = new ArrayList<>();
        // Menu labels are TextViews inside a row, so the row that holds the first match is
        // clicked.
        m.findViewById(R.id.nav_view).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    @Test
    public void drawer() {
        // A stored notification count and user name with a logged-in flag set up the drawer's
        // badge and the personal links.
        prefs.edit().putString("notifications", "3").putString("username", "bob").putBoolean("is_user_loggedin", true).commit();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        View nav = m.findViewById(R.id.nav_view), dot = m.findViewById(R.id.notifiDot), counter = m.findViewById(R.id.counter);
        assertEquals(View.GONE, nav.getVisibility());
        m.findViewById(R.id.button).performClick();
        // VISIBLE is 0, so the OR of the three visibilities is VISIBLE only if all three are
        // visible.
        assertEquals(View.VISIBLE, nav.getVisibility() | counter.getVisibility() | dot.getVisibility());
        String t = "https://team-news.example/";
        // Each drawer entry opens its path under the team-news base. The article-likes entry uses
        // the stored user name, bob.
        String[][] expect = {{"プロフィール", "user/profile"}, {"通知", "forum/notifications"},
            {"記事いいね", "user/bob"}, {"掲示板", "forum/"}, {"ゲーム", "mybestnine"},
            {"お問い合わせ", "contact/"}, {"プライバシーポリシー", "policy/"}};
        for (String[] e : expect) {
            tap(m, e[0]);
            assertEquals(t + e[1], links(m));
        }
        // GONE & GONE is GONE, while GONE & VISIBLE is 0, so this holds only when both the counter
        // and the dot are hidden after the entries are visited.
        assertEquals(View.GONE, counter.getVisibility() & dot.getVisibility());
        tap(m, "プッシュ設定");
        assertEquals(".PushSettingActivity null", cls(m));
        tap(m, "お気に入り（旧）");
        assertEquals(".FavoriteActivity null", cls(m));
        tap(m, "データ移行");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.publish_btn));
        prefs.edit().putBoolean("is_user_loggedin", false).commit();
        // Logged out, the profile entry shows a dialog instead of opening a page, but the forum
        // entry still opens.
        tap(m, "プロフィール");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
        tap(m, "掲示板");
        assertEquals(t + "forum/", links(m));
    }

    @Test
    public void settingsAndGame() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.buttonGame).performClick();
        // The game button links to the feed site, while the drawer's game entry goes to the
        // team-news base.
        assertEquals(FEED + "mybestnine", links(m));
        LinearLayout tabs = (LinearLayout) m.tabStrip.getChildAt(0);
        // The last tab's page holds the search, review and setting buttons.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        m.findViewById(R.id.buttonSearch).performClick();
        assertEquals(".WebviewBrowser " + FEED + "search/", cls(m));
        m.findViewById(R.id.buttonReview).performClick();
        assertEquals(".WebviewBrowser " + FEED + "contact/", cls(m));
        m.findViewById(R.id.buttonSetting).performClick();
        assertEquals(".PushSettingActivity null", cls(m));
    }

    static AlertDialog launch() {
        // Each launch builds a new MainActivity, and the dialog record is cleared first, so null
        // means this launch showed no dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Idling the main looper runs the button's handler before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reviewPrompt() {
        // The first seven launches never show the review prompt.
        for (int n = 1; n < 8; n++) {
            assertNull("launch " + n, launch());
        }
        // The launch count and the review flag live in the package-named preferences, not in
        // "tigersapp".
        SharedPreferences p = ctx.getSharedPreferences(ctx.getPackageName(), 0);
        click(launch(), AlertDialog.BUTTON_NEUTRAL);
        // The neutral button closes the prompt without setting the flag, so it can come back.
        assertFalse(p.contains("reviewed_5"));
        p.edit().putInt("ACCESS_COUNT", 19).commit();
        // A preset count of 19 brings no prompt, while 29 does.
        assertNull(launch());
        p.edit().putInt("ACCESS_COUNT", 29).commit();
        click(launch(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(p.getBoolean("reviewed_5", false));
        p.edit().putInt("ACCESS_COUNT", 39).commit();
        // With reviewed_5 set, a preset of 39 brings no prompt.
        assertNull(launch());
        p.edit().putInt("ACCESS_COUNT", 49).remove("reviewed_5").commit();
        click(launch(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(p.getBoolean("reviewed_5", false));
        Intent i = shadowOf((Application) ctx).getNextStartedActivity();
        // The positive button sets the flag and opens the store page for this package.
        assertEquals("market://details?id=" + ctx.getPackageName(), i.getDataString());
        // With activity checks on and nothing handling the market link, the positive button still
        // sets the flag instead of failing.
        shadowOf((Application) ctx).checkActivities(true); // no store app
        p.edit().putInt("ACCESS_COUNT", 59).remove("reviewed_5").commit();
        click(launch(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(p.getBoolean("reviewed_5", false));
    }
}
