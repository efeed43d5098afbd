// Stand-in for AndroidX's ShareCompat: its IntentBuilder holds the ACTION_SEND intent and the
// address and stream lists the caller fills before starting the chooser.
package androidx.core.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class ShareCompat {

    public static class IntentBuilder {
        /** The activity that shares. */
        public Activity mActivity;
        /** The share intent. */
        public Intent mIntent;
        /** The chooser title. */
        public CharSequence mChooserTitle;
        /** To, cc and bcc addresses not yet put into the intent. */
        public ArrayList<String> mToAddresses;
        public ArrayList<String> mCcAddresses;
        public ArrayList<String> mBccAddresses;
        /** Streams to share. */
        public ArrayList<Uri> mStreams;

        public IntentBuilder(Activity activity) {
            this.mActivity = activity;
            this.mIntent = new Intent(Intent.ACTION_SEND);
        }

        /** Appends add to the String[] extra of the intent, keeping what it already holds. */
        public void combineArrayExtra(String extra, ArrayList<String> add) {
            String[] old = mIntent.getStringArrayExtra(extra);
            int oldLength = old == null ? 0 : old.length;
            String[] merged = new String[oldLength + add.size()];
            if (old != null) {
                System.arraycopy(old, 0, merged, 0, oldLength);
            }
            for (int i = 0; i < add.size(); i++) {
                merged[oldLength + i] = add.get(i);
            }
            mIntent.putExtra(extra, merged);
        }
    }
}
