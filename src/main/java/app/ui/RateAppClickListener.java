package app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.gmail.nismurk2.android.tigersinfo.R;

public class RateAppClickListener implements DialogInterface.OnClickListener {

    public final ReviewPromptDialog prompt;

    public RateAppClickListener(ReviewPromptDialog prompt){
        this.prompt = prompt;
    }

    /**
     * Sets "reviewed_5" before leaving, so the flag is recorded even if no store app can open the
     * market URI; that case is caught and the app stays where it is.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // マーケットへ飛ぶ
        prompt.prefs.edit();
        SharedPreferences.Editor editor = prompt.prefs.edit();
        editor.putBoolean("reviewed_5", true);
        editor.apply();

        // Builds a market: URI for the package named in the pkg_name string resource.
        final Uri uri = Uri.parse("market://details?id=" + prompt.context.getString(R.string.pkg_name));
        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            prompt.context.startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
