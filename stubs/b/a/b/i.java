// Stand-in for Volley's request queue (shrunk name b.a.b.i): wraps a real com.android.volley.RequestQueue
// and holds the rewrite that points every request at the server named by -Dtigersinfo.server.
package b.a.b;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class i {
    private final RequestQueue queue;

    public i(Context context) {
        queue = new RequestQueue(
                new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack(url -> rewrite(url))));
        queue.start();
    }

    /** Adds the request to the queue. */
    public void a(h_2 request) {
        queue.add(request);
    }

    /** Stops the queue's dispatcher threads. */
    public void stop() {
        queue.stop();
    }

    /**
     * Replaces scheme://host[:port] of the URL with the value of the system property
     * "tigersinfo.server" when it is set and non-empty; otherwise returns the URL unchanged.
     */
    public static String rewrite(String url) {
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
