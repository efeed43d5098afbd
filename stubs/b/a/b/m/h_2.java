// Stand-in for Volley's StringRequest (shrunk name b.a.b.m.h_2): the body as a String in the charset
// of the response headers (HttpHeaderParser), delivered to a j.b_2 listener.
package b.a.b.m;

import a.a.k.t;
import b.a.b.g_2;
import b.a.b.j;

import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class h_2 extends b.a.b.h_2 {
    @SuppressWarnings("rawtypes")
    private final j.b_2 listener;

    @SuppressWarnings("rawtypes")
    public h_2(int method, String url, j.b_2 listener, j.a_2 errors) {
        super(method, url, errors);
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(Object response) {
        if (listener != null) {
            listener.a(response);
        }
    }

    @Override
    @SuppressWarnings("rawtypes")
    public j a(g_2 response) {
        String text;
        try {
            text = new String(response.a, HttpHeaderParser.parseCharset(response.b));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.a);
        }
        return new j<Object>(text, t.a(response));
    }
}
