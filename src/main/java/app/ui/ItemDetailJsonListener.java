/*
 * Volley success listener for detail requests; the response must be a JSONObject, since any other
 * type makes the cast throw.
 */
package app.ui;

import com.android.volley.Response;
import com.gmail.nismurk2.android.tigersinfo.ItemDetailActivity;

import org.json.JSONObject;

public class ItemDetailJsonListener implements Response.Listener {
    public ItemDetailJsonListener(ItemDetailActivity activity) {

    }

    @Override
    public void onResponse(Object resp) {
        JSONObject response = (JSONObject) resp;
    }
}
