// Stand-in for Realm's RealmConfiguration: names the file that holds the favorites (one a line:
// title<TAB>source<TAB>link, UTF-8).
package io.realm;

import java.io.File;

public class RealmConfiguration {

    public final File file;

    public RealmConfiguration(File file) {
        if (file == null) {
            throw new IllegalArgumentException("file is null");
        }
        this.file = file;
    }
}
