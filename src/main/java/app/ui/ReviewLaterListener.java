/*
 * Handles the later button; preferences stay untouched, so the prompt can return at a later
 * qualifying count.
 */
package app.ui;

import android.content.DialogInterface;

public class ReviewLaterListener implements DialogInterface.OnClickListener {
    public ReviewLaterListener(ReviewPromptDialog reviewPromptDialog) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
