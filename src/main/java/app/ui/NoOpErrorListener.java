/*
 * Volley error listener that ignores every request error.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// リクエストエラーレスポンスなしリスナー
public final class NoOpErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(final VolleyError error) {

    }
}
