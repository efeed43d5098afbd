/*
 * A MakeCodeRequest whose headers carry a bearer token; the activity argument is not kept.
 */
package app.ui;

import com.android.volley.Response;
import com.gmail.nismurk2.android.tigersinfo.ItemDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class AuthorizedJsonRequest extends MakeCodeRequest {
    public final String token;

    public AuthorizedJsonRequest(ItemDetailActivity activity, int method, String url, Map params, Response.Listener responseListener, Response.ErrorListener errorListener, String token) {
        super(method, url, params, responseListener, errorListener);
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Each call builds a fresh map holding only the Authorization header, so this override
        // adds no other header.
        HashMap<String, String> authorization = new HashMap<>();
        authorization.put("Authorization", "Bearer " + token);

        return authorization;
    }
}
