// Stand-in for Realm's Realm (shrunk name e.a.j): the favorites store in the file favorites.tsv of
// the app's files dir.
package e.a;

import android.content.Context;

import java.io.File;

public class j extends b_2 {

    /** The store's file name in the app's files dir. */
    public static final String FILE_NAME = "favorites.tsv";

    /** The default configuration, set by a(Context). */
    public static volatile m i_3;

    public j(m config) {
        super(config);
    }

    /** Init: makes the default configuration name favorites.tsv in the context's files dir. */
    public static synchronized void a(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        i_3 = new m(new File(context.getFilesDir(), FILE_NAME));
    }

    /** Checks the realm is open: its store must be absent (no favorites) or a readable file. */
    public void c() {
        File file = config.file;
        if (file.exists() && (!file.isFile() || !file.canRead())) {
            throw new IllegalStateException("The favorites store can't be read: " + file);
        }
    }
}
