// Stand-in for Gson's JsonElement (shrunk name b.f.c.o): wraps a com.google.gson.JsonElement.
package b.f.c;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class o {
    /** The wrapped element. */
    public final JsonElement a;

    public o(JsonElement element) {
        this.a = element;
    }

    /** The elements of this JSON array, wrapped (IllegalStateException when it is not an array). */
    public List<o> c() {
        List<o> list = new ArrayList<>();
        for (JsonElement element : a.getAsJsonArray()) {
            list.add(new o(element));
        }
        return list;
    }
}
