// Stand-in for Gson (shrunk name b.f.c.j): maps a JSON element to an object with com.google.gson,
// naming fields by their b.f.c.y.c_2 annotation.
package b.f.c;

import b.f.c.y.c_2;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class j {
    private static final FieldNamingStrategy NAMES = field -> {
        c_2 name = field.getAnnotation(c_2.class);
        return name != null ? name.value() : field.getName();
    };

    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(NAMES).create();

    /** Maps the element to a new instance of cls. */
    public <T> T a(o element, Class<T> cls) {
        return gson.fromJson(element.a, cls);
    }
}
