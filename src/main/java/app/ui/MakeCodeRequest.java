/*
 * A Volley request whose response body is parsed into a JSONObject on the network thread and then
 * handed to an optional listener on delivery. Parse failures come back as a ParseError, which goes
 * to the error listener given to the constructor.
 */
package app.ui;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeCodeRequest extends Request<JSONObject> {
    public Response.Listener<JSONObject> listener;
    public Map<String, String> headers;

    public MakeCodeRequest(
            int method, String url, Map<String, String> headers,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        this.listener = listener;
        this.headers = headers;
    }

    @Override
    public void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * Volley reads this map for the form-encoded POST body, so the constructor's headers argument
     * ends up as body parameters, not HTTP headers; callers that need real headers override
     * getHeaders.
     */
    @Override
    public Map<String, String> getParams() {
        return headers;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type header through HttpHeaderParser.
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
            JSONObject obj = new JSONObject(jsonString);
            Cache.Entry cache = HttpHeaderParser.parseCacheHeaders(response);
            // The cache entry is built from the response headers, so Volley can cache and
            // revalidate the JSON the way it does for its other requests.
            return Response.success(obj, cache);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

}
