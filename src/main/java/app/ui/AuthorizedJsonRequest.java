package app.ui;

import com.gmail.nismurk2.android.tigersinfo.ItemDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A request that adds a bearer token header to each call.
 */
public class AuthorizedJsonRequest extends MakeCodeRequest {
    public final String token;

    public AuthorizedJsonRequest(ItemDetailActivity activity, int method, String url, Map params, b.a.b.j.b_2 responseListener, b.a.b.j.a_2 errorListener, String token) {
        super(method, url, params, responseListener, errorListener);
        this.token = token;
    }

    @Override
    public Map<String, String> c() {
        HashMap<String, String> authorization = new HashMap<>();
        authorization.put("Authorization", "Bearer " + token);

        return authorization;
    }
}
