// Stand-in for a helper class of statics: the app's preferences file, the stored FCM token, the
// process's request queue, a raw query value, and the URL rewrite that points the app at the server
// named by -Dtigersinfo.server.
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class AppStatics {
    private static RequestQueue queue;
    private static Context queueContext;

    /** The app's preferences file "tigersapp". */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("tigersapp", Context.MODE_PRIVATE);
    }

    /** The stored FCM token, "" when none. */
    public static String getFcmToken(Context context) {
        return getPreferences(context).getString("fcm_token", "");
    }

    /**
     * The request queue: one per process (per application context), its requests pointed at the
     * server named by -Dtigersinfo.server (rewriteUrl).
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (queue == null || queueContext != app) {
            if (queue != null) {
                queue.stop();
            }
            queue = new RequestQueue(
                    new DiskBasedCache(new File(app.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack(url -> rewriteUrl(url))));
            queue.start();
            queueContext = app;
        }
        return queue;
    }

    /**
     * The raw (still percent-encoded) value of the query parameter name in url, or the constant ""
     * when it is absent or empty.
     */
    public static String getQueryParameter(String url, String name) {
        if (url == null || name == null) {
            return "";
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return "";
        }
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                return value.isEmpty() ? "" : value;
            }
        }
        return "";
    }

    /**
     * Replaces scheme://host[:port] of the URL with the value of the system property
     * "tigersinfo.server" when it is set and non-empty; otherwise returns the URL unchanged.
     */
    public static String rewriteUrl(String url) {
        String base = System.getProperty("tigersinfo.server");
        if (url == null || base == null || base.isEmpty()) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int end = url.length();
        for (int k = schemeEnd + 3; k < url.length(); k++) {
            char ch = url.charAt(k);
            if (ch == '/' || ch == '?' || ch == '#') {
                end = k;
                break;
            }
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + url.substring(end);
    }
}
