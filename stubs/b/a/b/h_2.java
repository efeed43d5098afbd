// Stand-in for Volley's Request (shrunk name b.a.b.h_2): a com.android.volley.Request whose parse,
// delivery, form params and headers are the overridable a(g_2), a(Object), e() and c().
package b.a.b;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class h_2 extends Request<Object> {

    public h_2(int method, String url, j.a_2 errors) {
        super(method, url, errors == null ? null : error -> errors.a(error));
    }

    /** Delivers a parsed response (main thread). */
    public void a(Object response) {
    }

    /** Form params for POST/PUT bodies; null for none. */
    public Map<String, String> e() {
        return null;
    }

    /** Extra HTTP headers. */
    public Map<String, String> c() {
        return new HashMap<>();
    }

    /** Parses a network response (worker thread); by default a ParseError. */
    @SuppressWarnings("rawtypes")
    public j a(g_2 response) {
        return new j<Object>(new ParseError());
    }

    @Override
    protected Map<String, String> getParams() {
        return e();
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = c();
        return headers == null ? new HashMap<>() : headers;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        j<Object> parsed = a(new g_2(response.data, response.headers));
        if (parsed == null) {
            return Response.error(new ParseError(response));
        }
        if (parsed.error != null) {
            return Response.error(parsed.error);
        }
        return Response.success(parsed.result, parsed.cacheEntry);
    }

    @Override
    protected void deliverResponse(Object response) {
        a(response);
    }
}
