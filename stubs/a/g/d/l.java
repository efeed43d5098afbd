// Stand-in for AndroidX's ShareCompat intent builder (shrunk name a.g.d.l): the ACTION_SEND intent
// and the address and stream lists the caller fills before starting the chooser.
package a.g.d;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class l {
    /** The activity that shares. */
    public Activity a;
    /** The share intent. */
    public Intent b;
    /** The chooser title. */
    public CharSequence c;
    /** To, cc and bcc addresses not yet put into the intent. */
    public ArrayList<String> d;
    public ArrayList<String> e;
    public ArrayList<String> f;
    /** Streams to share. */
    public ArrayList<Uri> g;

    public l(Activity activity) {
        this.a = activity;
        this.b = new Intent(Intent.ACTION_SEND);
    }

    /** Appends add to the String[] extra of the intent, keeping what it already holds. */
    public void a(String extra, ArrayList<String> add) {
        String[] old = b.getStringArrayExtra(extra);
        int oldLength = old == null ? 0 : old.length;
        String[] merged = new String[oldLength + add.size()];
        if (old != null) {
            System.arraycopy(old, 0, merged, 0, oldLength);
        }
        for (int i = 0; i < add.size(); i++) {
            merged[oldLength + i] = add.get(i);
        }
        b.putExtra(extra, merged);
    }
}
