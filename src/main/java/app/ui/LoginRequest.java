package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * The three fields are fixed at construction and copied into the map below.
 */
public final class LoginRequest extends b.a.b.m.h_2 {
    public final String email;
    public final String password;
    public final String token;

    public LoginRequest(final int method, final String url,
                 final b.a.b.j.b_2 listener, final b.a.b.j.a_2 errorListener,
                 final String email, final String password, final String token) {
        super(method, url, listener, errorListener);

        this.email = email;
        this.password = password;
        this.token = token;
    }

    @Override
    public Map<String, String> e() {
        final Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("password", password);
        map.put("token", token);
        return map;
    }
}
