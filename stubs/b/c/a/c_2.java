// Stand-in for Glide's entry point (shrunk name b.c.a.c_2): c(Context) gives a request manager.
package b.c.a;

import android.content.Context;

public class c_2 {
    public static j c(Context context) {
        Context app = context.getApplicationContext();
        return new j(app != null ? app : context);
    }
}
