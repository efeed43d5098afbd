// Stand-in for the messaging library's remote message (shrunk name): a data map and an optional
// notification.
package b.f.b.p;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class b_2 {
    /** The notification part of a message. */
    public static class a_2 {
        public final String a;
        public final String b;

        public a_2(String title, String body) {
            this.a = title;
            this.b = body;
        }
    }

    private final Map<String, String> data;
    private final a_2 notification;

    /** A message with the data; title and body both null means no notification. */
    public b_2(Map<String, String> data, String title, String body) {
        this.data = data == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = (title == null && body == null) ? null : new a_2(title, body);
    }

    /** The data map. */
    public Map<String, String> d() {
        return data;
    }

    /** The notification, or null. */
    public a_2 e() {
        return notification;
    }
}
