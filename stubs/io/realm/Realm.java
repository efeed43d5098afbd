// Stand-in for Realm's Realm: the favorites store in the file favorites.tsv of the app's files
// dir.
package io.realm;

import android.content.Context;

import java.io.File;

public class Realm extends BaseRealm {

    /** The store's file name in the app's files dir. */
    public static final String FILE_NAME = "favorites.tsv";

    /** The default configuration, set by init(Context). */
    public static volatile RealmConfiguration defaultConfiguration;

    public Realm(RealmConfiguration config) {
        super(config);
    }

    /** Init: makes the default configuration name favorites.tsv in the context's files dir. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        defaultConfiguration = new RealmConfiguration(new File(context.getFilesDir(), FILE_NAME));
    }

    /** Checks the realm is open: its store must be absent (no favorites) or a readable file. */
    public void checkIfValid() {
        File file = config.file;
        if (file.exists() && (!file.isFile() || !file.canRead())) {
            throw new IllegalStateException("The favorites store can't be read: " + file);
        }
    }
}
