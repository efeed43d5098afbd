/*
 * Volley error listener for detail requests; it keeps nothing from the activity and takes no
 * action when a request fails.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gmail.nismurk2.android.tigersinfo.ItemDetailActivity;

public class ItemDetailErrorListener implements Response.ErrorListener {
    public ItemDetailErrorListener(ItemDetailActivity activity) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
