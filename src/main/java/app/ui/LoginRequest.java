/*
 * Volley string request that sends email, password and token as form parameters. The caller
 * chooses the HTTP method and the success and error listeners.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class LoginRequest extends StringRequest {
    public final String email;
    public final String password;
    public final String token;

    public LoginRequest(final int method, final String url,
                 final Response.Listener listener, final Response.ErrorListener errorListener,
                 final String email, final String password, final String token) {
        super(method, url, listener, errorListener);

        this.email = email;
        this.password = password;
        this.token = token;
    }

    @Override
    public Map<String, String> getParams() {
        final Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("password", password);
        map.put("token", token);
        return map;
    }
}
