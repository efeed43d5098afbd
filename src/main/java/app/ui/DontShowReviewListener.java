/*
 * Handles the dialog button that stops the review prompt: it writes reviewed_5 as true into the
 * prompt's preferences, which ReviewPromptDialog checks before it shows the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public class DontShowReviewListener implements DialogInterface.OnClickListener {
    public final ReviewPromptDialog prompt;

    public DontShowReviewListener(ReviewPromptDialog prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        prompt.prefs.edit();
        SharedPreferences.Editor edit = prompt.prefs.edit();
        edit.putBoolean("reviewed_5", true);
        edit.apply();
    }
}
