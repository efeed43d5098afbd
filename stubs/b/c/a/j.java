// Stand-in for Glide's RequestManager (shrunk name b.c.a.j): d() starts a new image request.
package b.c.a;

import android.content.Context;

public class j {
    private final Context context;

    public j(Context context) {
        this.context = context;
    }

    /** A new image request. */
    public i d() {
        return new i(context);
    }
}
