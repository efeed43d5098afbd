package app.ui;

import com.android.volley.VolleyError;

// リクエストエラーレスポンスなしリスナー
public final class NoOpErrorListener implements b.a.b.j.a_2 {
    /**
     * Errors are dropped silently, so the caller never sees a failure.
     */
    @Override
    public void a(final VolleyError error) {

    }
}
