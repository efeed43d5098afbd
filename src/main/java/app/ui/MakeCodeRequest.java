package app.ui;

import com.android.volley.ParseError;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import a.a.k.t;
import b.a.b.a_2;
import b.a.b.g_2;
import b.a.b.h_2;
import b.a.b.j;

public class MakeCodeRequest extends h_2 {
    public j.b_2<JSONObject> listener;
    public Map<String, String> headers;

    public MakeCodeRequest(
            int method, String url, Map<String, String> headers,
            j.b_2<JSONObject> listener, j.a_2 errorListener) {
        super(method, url, errorListener);

        this.listener = listener;
        this.headers = headers;
    }

    @Override
    public void a(Object response) {
        if (listener != null) {
            listener.a((JSONObject) response);
        }
    }

    @Override
    public Map<String, String> e() {
        return headers;
    }

    @Override
    public j<JSONObject> a(g_2 response) {
        try {
            String jsonString =
                    new String(response.a,
                            t.a(response.b));
            JSONObject obj = new JSONObject(jsonString);
            a_2.a_3 cache = t.a(response);
            return new j<JSONObject>(obj, cache);
        } catch (UnsupportedEncodingException e) {
            return new j<JSONObject>(new ParseError(e));
        } catch (JSONException je) {
            return new j<JSONObject>(new ParseError(je));
        }
    }

}
