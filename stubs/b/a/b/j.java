// Stand-in for Volley's Response (shrunk name b.a.b.j): a parsed result with its cache entry, or an
// error; with the listener interfaces b_2 (success) and a_2 (error).
package b.a.b;

import com.android.volley.VolleyError;

public class j<T> {
    /** The parsed result (null on error). */
    public final T result;
    /** Cache entry for the result (may be null). */
    public final b.a.b.a_2.a_3 cacheEntry;
    /** The error (null on success). */
    public final VolleyError error;

    public j(T result, b.a.b.a_2.a_3 cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    public j(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    /** Hears a successful response (on the main thread). */
    public interface b_2<T> {
        void a(T response);
    }

    /** Hears a failed request (on the main thread). */
    public interface a_2 {
        void a(VolleyError error);
    }
}
