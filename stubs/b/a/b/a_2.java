// Stand-in for Volley's Cache (shrunk name b.a.b.a_2) and its cache entry a_3 (Cache.Entry).
package b.a.b;

import com.android.volley.Cache;

public interface a_2 extends Cache {

    /** A cache entry; filled from HttpHeaderParser.parseCacheHeaders by a.a.k.t.a(g_2). */
    class a_3 extends Cache.Entry {
    }
}
