package app.ui;

import java.util.HashMap;
import java.util.Map;

public class RegisterRequest extends b.a.b.m.h_2 {
    public final String username;
    public final String uid;
    public final String token;

    public RegisterRequest(RegisterDialogFragment dialogFragment, int method, String url, b.a.b.j.b_2 listener, b.a.b.j.a_2 errorListener, String username, String uid, String token) {
        super(method, url, listener, errorListener);
        this.username = username;
        this.uid = uid;
        this.token = token;
    }

    /**
     * Form fields for the POST; category is always "tigers", and token may be an empty string.
     */
    @Override
    public Map<String, String> e() {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("uid", uid);
        params.put("category", "tigers");
        params.put("token", token);
        return params;
    }

}
