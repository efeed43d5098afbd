// Stand-in for the remote config component (shrunk name): holds the single remote config.
package b.f.b.r;

import android.content.Context;

public class j {
    private final f_2 config;

    public j(Context context) {
        this.config = new f_2(context);
    }

    /** The remote config. */
    public f_2 a() {
        return config;
    }
}
