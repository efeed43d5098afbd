// Stand-in for Volley's NetworkResponse (shrunk name b.a.b.g_2): the body and headers a request parses.
package b.a.b;

import java.util.Map;

public class g_2 {
    /** Response body. */
    public byte[] a;
    /** Response headers. */
    public Map<String, String> b;

    public g_2(byte[] data, Map<String, String> headers) {
        this.a = data;
        this.b = headers;
    }
}
