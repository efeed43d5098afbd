/*
 * Volley string request for registration. Its form parameters are the username, the uid, the token
 * and a fixed category value.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class RegisterRequest extends StringRequest {
    public final String username;
    public final String uid;
    public final String token;

    public RegisterRequest(RegisterDialogFragment dialogFragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String username, String uid, String token) {
        super(method, url, listener, errorListener);
        this.username = username;
        this.uid = uid;
        this.token = token;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("uid", uid);
        params.put("category", "tigers");
        params.put("token", token);
        return params;
    }

}
