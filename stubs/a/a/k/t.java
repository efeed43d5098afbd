// Stand-in for a shrunk helper class of statics (a.a.k.t): the app's preferences file, the stored FCM
// token, the process's request queue, a raw query value, and Volley header parsing.
package a.a.k;

import android.content.Context;
import android.content.SharedPreferences;

import b.a.b.a_2;
import b.a.b.g_2;

import com.android.volley.Cache;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class t {
    private static b.a.b.i queue;
    private static Context queueContext;

    /** The app's preferences file "tigersapp". */
    public static SharedPreferences b(Context context) {
        return context.getSharedPreferences("tigersapp", Context.MODE_PRIVATE);
    }

    /** The stored FCM token, "" when none. */
    public static String a(Context context) {
        return b(context).getString("fcm_token", "");
    }

    /** The request queue: one per process (per application context). */
    public static synchronized b.a.b.i d(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (queue == null || queueContext != app) {
            if (queue != null) {
                queue.stop();
            }
            queue = new b.a.b.i(app);
            queueContext = app;
        }
        return queue;
    }

    /**
     * The raw (still percent-encoded) value of the query parameter name in url, or the constant ""
     * when it is absent or empty.
     */
    public static String a(String url, String name) {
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

    /** The charset named by the Content-Type header (Volley's default when none). */
    public static String a(Map<String, String> headers) {
        return HttpHeaderParser.parseCharset(headers);
    }

    /** The cache entry Volley's HttpHeaderParser makes from the response, or null. */
    public static a_2.a_3 a(g_2 response) {
        List<Header> headers = new ArrayList<>();
        if (response.b != null) {
            for (Map.Entry<String, String> header : response.b.entrySet()) {
                headers.add(new Header(header.getKey(), header.getValue()));
            }
        }
        Cache.Entry parsed = HttpHeaderParser.parseCacheHeaders(
                new NetworkResponse(200, response.a, false, 0, headers));
        if (parsed == null) {
            return null;
        }
        a_2.a_3 entry = new a_2.a_3();
        entry.data = parsed.data;
        entry.etag = parsed.etag;
        entry.serverDate = parsed.serverDate;
        entry.lastModified = parsed.lastModified;
        entry.ttl = parsed.ttl;
        entry.softTtl = parsed.softTtl;
        entry.responseHeaders = parsed.responseHeaders;
        entry.allResponseHeaders = parsed.allResponseHeaders;
        return entry;
    }
}
