// Stand-in for Realm's RealmConfiguration (shrunk name e.a.m): names the file that holds the
// favorites (one a line: title<TAB>source<TAB>link, UTF-8).
package e.a;

import java.io.File;

public class m {

    public final File file;

    public m(File file) {
        if (file == null) {
            throw new IllegalArgumentException("file is null");
        }
        this.file = file;
    }
}
