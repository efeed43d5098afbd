/*
 * Counts app accesses in the package's private preferences and, at set counts, shows a review
 * request dialog with rate, never-show and later buttons. Each construction increments
 * ACCESS_COUNT before checking, and the reviewed_5 flag written by DontShowReviewListener
 * suppresses the dialog permanently.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class ReviewPromptDialog {
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public ReviewPromptDialog(Context baseContext) {
        context = baseContext;
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        // A missing count defaults to 0, so the first construction stores 1.
        int current_count = prefs.getInt("ACCESS_COUNT", 0);
        int current_count_updated = current_count + 1;

        editor = prefs.edit();
        editor.putInt("ACCESS_COUNT", current_count_updated);
        editor.apply();

        boolean already_clicked = prefs.getBoolean("reviewed_5", false);
        // Shows only at count 8 and at multiples of 10 above 20, that is 30, 40 and so on; 20
        // itself and counts 9 to 29 skip it.
        if (!already_clicked && (8 == current_count_updated || (current_count_updated > 20 && current_count_updated % 10 == 0))) {
            TextView textView = new TextView(context);
            textView.setText(Html.fromHtml("アプリを気に入っていただけたら、<br />★★★★★をつけて、ぜひコメントをお願いいたします！<br />\u203b【評価する】から【このアプリを評価】で★を5個つけてコメントし、【投稿】で完了!"));
            textView.setTextSize(18);
            textView.setPadding(14, 14, 14, 14);
            // LinkMovementMethod makes any links in the HTML text tappable.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("レビューお願いします！").setView(textView);
            builder.setPositiveButton("評価する", new RateAppClickListener(this));
            builder.setNegativeButton("もう表示しない", new DontShowReviewListener(this));
            builder.setNeutralButton("また後で", new ReviewLaterListener(this));
            // Cancelling with back or an outside tap leaves preferences unchanged, like the later
            // button.
            builder.setCancelable(true);
            builder.create();
            builder.show();
        }
    }
}
