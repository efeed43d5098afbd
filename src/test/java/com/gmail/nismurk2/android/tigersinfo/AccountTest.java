/*
 * Robolectric tests of the account flows run from MainActivity: registering through the name
 * dialog, logging in at start with stored credentials, the drawer header's account data, migration
 * codes, and posting a like from ItemDetailActivity. Each test begins and ends with
 * TestSupport.server(). Failure cases repoint the "tigersinfo.server" system property either at a
 * local HttpServer that records each /api/ request and replies with a chosen body, or at a port
 * with nothing listening. Outcomes are read from the "tigersapp" preferences, from toasts and from
 * dialog state.
 */
package com.gmail.nismurk2.android.tigersinfo;

import static com.gmail.nismurk2.android.tigersinfo.TestSupport.await;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.Installation;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Toast text expected when a request fails or its reply can't be used, as opposed to a 'text'
     * the server sends back with status false.
     */
    static final String RETRY = "問題が発生しています、しばらく待つか再度お試しください";
    static HttpServer fake;
    /**
     * Body every /api/ request receives; volatile because the server's handler thread reads it
     * while the test thread sets it.
     */
    static volatile String answer;
    /**
     * One entry per /api/ request: path, Authorization header and body, joined by spaces.
     * Copy-on-write lets the test thread read while the handler thread appends.
     */
    static final CopyOnWriteArrayList<String> seen = new CopyOnWriteArrayList<>();
    /**
     * A new name per test instance from the nanosecond clock, so names differ between tests that
     * register on the same server.
     */
    final String name = "u" + System.nanoTime();

    /**
     * Runs both before and after each test, so every test starts from, and hands back, the setup
     * TestSupport.server() makes, even after fake() or closed() repointed the property.
     */
    @Before
    @After
    public void server() throws Exception {
        TestSupport.server();
    }

    /**
     * Creates the recording server once per JVM on an ephemeral localhost port; paths outside
     * /api/ get a 404 with no body. Every call then sets the reply, clears the record and points
     * the app at the server.
     */
    static void fake(String a) throws Exception {
        if (fake == null) {
            fake = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
            fake.createContext("/", x -> x.sendResponseHeaders(404, -1));
            fake.createContext("/api/", x -> {
                seen.add(x.getRequestURI().getPath() + " " + x.getRequestHeaders().getFirst("Authorization")
                        + " " + new String(x.getRequestBody().readAllBytes(), UTF_8));
                // The length header is the UTF-8 byte count, not the string length, so multibyte
                // replies are sent whole.
                byte[] b = answer.getBytes(UTF_8);
                x.sendResponseHeaders(200, b.length);
                x.getResponseBody().write(b);
                x.close();
            });
            fake.start();
        }
        answer = a;
        seen.clear();
        System.setProperty("tigersinfo.server", "http://localhost:" + fake.getAddress().getPort());
    }

    /**
     * Binds a free localhost port only to learn its number and closes it when the try block ends,
     * leaving the app pointed at a port where nothing listens.
     */
    static void closed() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("localhost"))) {
            System.setProperty("tigersinfo.server", "http://localhost:" + s.getLocalPort());
        }
    }

    /**
     * The app's "tigersapp" preferences, where account fields such as username, access_token,
     * expires_in and money are kept.
     */
    static SharedPreferences p() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tigersapp", 0);
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The click may start background work, so this resets the toast record and waits for a new
     * toast before returning its text.
     */
    static String tap(View v) throws Exception {
        ShadowToast.reset();
        v.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search for the TextView whose text equals title. It returns that view's parent,
     * which the tests click, or null when nothing matches.
     */
    static View row(View v, String title) {
        if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) return (View) v.getParent();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), title);
            if (r != null) return r;
        }
        return null;
    }

    /**
     * Takes the next started activity, asserts it is ItemDetailActivity and returns its "links"
     * extra; a null intent fails the test with a NullPointerException.
     */
    static String opened(MainActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("links");
    }

    /**
     * Clicking the header name opens the name dialog; this types n into its text field and returns
     * the dialog without submitting.
     */
    static Dialog fill(MainActivity a, String n) {
        a.findViewById(R.id.ivName).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.editText)).setText(n);
        return d;
    }

    /**
     * From migration dialog m, opens the code-entry AlertDialog, types code into its EditText view
     * and returns its positive button for the caller to tap.
     */
    static View ok(Dialog m, String code) {
        m.findViewById(R.id.edit_btn).performClick();
        AlertDialog in = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(in).getView()).setText(code);
        return in.getButton(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Checks that a full login was stored: the flag, the username, and an expiry about one hour
     * out. Example: an expiry written 3600 s ahead and read 50 ms later leaves 3,599,950 ms,
     * inside (3,590,000, 3,600,000]. The seconds-only format drops milliseconds, so the remaining
     * time never exceeds the inclusive upper bound.
     */
    void loggedInAs(String n) throws Exception {
        assertTrue(p().getBoolean("is_user_loggedin", false));
        assertEquals(n, p().getString("username", null));
        long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(p().getString("expires_in", "")).getTime()
                - System.currentTimeMillis();
        assertTrue(left > 3590000 && left <= 3600000);
    }

    /**
     * Tapping the drawer's notification row while logged out opens the registration dialog.
     * Submitting a name must toast it, close the dialog, and store the login, an email starting
     * with the installation id, a non-empty password and money "100".
     */
    @Test
    public void registerStoresAccountAndClosesDialog() throws Exception {
        MainActivity a = main();
        row(a.findViewById(R.id.nav_view), "通知").performClick();
        // positive_button is looked up in the latest dialog to confirm the row opened the
        // registration dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
        Dialog d = fill(a, name);
        assertTrue(tap(d.findViewById(R.id.positive_button)).contains(name));
        assertFalse(d.isShowing());
        loggedInAs(name);
        assertTrue(p().getString("email", "").startsWith(Installation.getInstallationId(a)));
        assertFalse(p().getString("pass", "").isEmpty());
        assertEquals("100", p().getString("money", null));
    }

    /**
     * Each failing reply must leave the dialog open, its field focusable again and the progress
     * bar hidden. Only the first, a status-false reply, shows the server's text. A non-JSON body,
     * a status-true reply with no account fields and an unreachable server all show RETRY.
     */
    @Test
    public void registerFailuresShowTextAndUnlock() throws Exception {
        MainActivity a = main();
        // Waits for the FCM token so the register request can be checked for it.
        await(() -> !p().getString("fcm_token", "").isEmpty());
        // Starts the recording server with an empty reply; the loop sets each real body.
        fake("");
        Dialog d = fill(a, name);
        String[] answers = {"{'status':false,'text':'NG'}", "oops", "{'status':true,'text':'x'}", null};
        for (String b : answers) {
            if (b == null) closed(); else answer = b;
            // The == is a reference test on purpose: only the first array element expects the
            // server's "NG" text.
            assertEquals(b == answers[0] ? "NG" : RETRY, tap(d.findViewById(R.id.positive_button)));
            assertTrue(d.isShowing() && d.findViewById(R.id.editText).isFocusable());
            assertEquals(View.INVISIBLE, d.findViewById(R.id.progressBar).getVisibility());
        }
        // The first request must carry the installation id as uid and the URL-encoded FCM token.
        assertTrue(seen.get(0).contains("uid=" + Installation.getInstallationId(a))
                && seen.get(0).contains("token=" + URLEncoder.encode(p().getString("fcm_token", ""), "UTF-8")));
        assertFalse(p().contains("username"));
    }

    /**
     * After registering, removing expires_in and setting money to "0" makes the next MainActivity
     * start log in again with the stored account. The test waits for a new access token, then sees
     * money back at "100" and a fresh hour-long expiry.
     */
    @Test
    public void startLogsInWithStoredAccount() throws Exception {
        Dialog d = fill(main(), name);
        tap(d.findViewById(R.id.positive_button));
        String token = p().getString("access_token", "");
        p().edit().remove("expires_in").putString("money", "0").commit();
        main();
        await(() -> !token.equals(p().getString("access_token", "")));
        assertEquals("100", p().getString("money", null));
        loggedInAs(name);
    }

    /**
     * With a login flag and credentials preset, three bad login replies are tried: status false,
     * status true without expires_in, and non-JSON. Each start must send the email and password
     * form-encoded ("@" becomes %40) and store no access_token.
     */
    @Test
    public void loginFailuresStoreNothing() throws Exception {
        p().edit().putBoolean("is_user_loggedin", true).putString("email", "e@x").putString("pass", "pw").commit();
        String keys = "'text':'x','discussion_count':'1','comment_count':'1','money':'1','notifications':'1',"
                + "'avatar_url':'a','access_token':'t','flarum_token':'f'";
        for (String b : new String[] {"{'status':false,'expires_in':'9'," + keys + "}", "{'status':true," + keys + "}", "oops"}) {
            fake(b);
            main();
            // Waits for the request to arrive, then settles 500 ms so the reply is handled before
            // the checks.
            await(() -> !seen.isEmpty());
            TestSupport.settle(500);
            assertTrue(seen.get(0).contains("email=e%40x") && seen.get(0).contains("password=pw"));
            assertFalse(p().contains("access_token"));
        }
    }

    /**
     * With account fields preset, the header must show the name and counts and show the
     * notification dot and counter. The avatar must load as a bitmap. Avatar, name and each count
     * must open a page ending in the user's name, and each of three drawer rows must open a page.
     * By the end the dot and counter are gone.
     */
    @Test
    public void drawerHeaderShowsAccountAndOpensPages() throws Exception {
        p().edit().putBoolean("is_user_loggedin", true).putString("username", name).putString("comment_count", "3")
                .putString("discussion_count", "4").putString("money", "5").putString("notifications", "2")
                .putString("avatar_url", "https://img.example/avatars/" + name + ".png").commit();
        MainActivity a = main();
        // ids and shown are parallel: ids[i] must display shown[i].
        int[] ids = {R.id.ivName, R.id.tv1, R.id.tv2, R.id.tv3, R.id.counter};
        String[] shown = {name, "3", "4", "5", "2"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) a.findViewById(ids[i])).getText().toString());
        }
        View dot = a.findViewById(R.id.notifiDot), counter = a.findViewById(R.id.counter);
        assertTrue(dot.getVisibility() == View.VISIBLE && counter.getVisibility() == View.VISIBLE);
        ImageView avatar = a.findViewById(R.id.ivProfile);
        await(() -> avatar.getDrawable() instanceof BitmapDrawable);
        for (int id : new int[] {R.id.ivProfile, R.id.ivName, R.id.tv1, R.id.tv2, R.id.tv3}) {
            a.findViewById(id).performClick();
            assertTrue(opened(a).contains("/" + name));
        }
        for (String r : new String[] {"記事いいね", "プロフィール", "通知"}) {
            row(a.findViewById(R.id.nav_view), r).performClick();
            assertNotNull(opened(a));
        }
        assertTrue(dot.getVisibility() == View.GONE && counter.getVisibility() == View.GONE);
    }

    /**
     * A registered account publishes a migration code. After the preferences are wiped, entering
     * that code must log back in under the same name and close the migration dialog.
     */
    @Test
    public void migrationCodeMovesAccount() throws Exception {
        MainActivity a = main();
        tap(fill(a, name).findViewById(R.id.positive_button));
        row(a.findViewById(R.id.nav_view), "データ移行").performClick();
        Dialog m = ShadowDialog.getLatestDialog();
        m.findViewById(R.id.publish_btn).performClick();
        // The code appears in an AlertDialog only after the publish request completes, hence the
        // wait.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        String code = ((EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).getText().toString();
        p().edit().clear().commit();
        assertTrue(tap(ok(m, code)).contains(name));
        loggedInAs(name);
        assertFalse(m.isShowing());
    }

    /**
     * A made-up access token makes publishing fail with the server's message and a wrong code get
     * its own message. With the server closed, publishing and entering a code each show a
     * different failure text, and no account is stored.
     */
    @Test
    public void migrationFailuresShowMessages() throws Exception {
        p().edit().putBoolean("is_user_loggedin", true).putString("access_token", "none").commit();
        MainActivity a = main();
        row(a.findViewById(R.id.nav_view), "データ移行").performClick();
        Dialog m = ShadowDialog.getLatestDialog();
        View publish = m.findViewById(R.id.publish_btn);
        assertEquals("問題が発生中です、しばらくお待ちください", tap(publish));
        assertEquals("移行コードが正しくありません", tap(ok(m, "WRONG")));
        closed();
        assertEquals("問題が発生中です。", tap(publish));
        assertTrue(tap(ok(m, "WRONG")).startsWith(RETRY));
        assertFalse(p().contains("username"));
    }

    /**
     * A like is posted only while logged in. The first tap sends /api/like/news with the bearer
     * token and the URL-encoded page link. After logging out, a tap sends nothing, so the record
     * still holds one request.
     */
    @Test
    public void goodButtonPostsLikeOnlyWhenLoggedIn() throws Exception {
        String link = "https://sports-portal.example/news/1";
        p().edit().putBoolean("is_user_loggedin", true).putString("access_token", "tk").commit();
        ItemDetailActivity d = Robolectric.buildActivity(ItemDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class).putExtra("links", link)).setup().get();
        // Signals that link started loading in the web view, as a real page load would, before the
        // button is used.
        shadowOf(d.webView).getWebViewClient().onPageStarted(d.webView, link, null);
        fake("{}");
        View good = d.findViewById(R.id.good);
        assertEquals("いいね！しました", tap(good));
        await(() -> !seen.isEmpty());
        assertTrue(seen.get(0).startsWith("/api/like/news Bearer tk ")
                && seen.get(0).contains("url=" + URLEncoder.encode(link, "UTF-8")));
        p().edit().putBoolean("is_user_loggedin", false).commit();
        tap(good);
        TestSupport.settle(500);
        assertEquals(1, seen.size());
    }
}
