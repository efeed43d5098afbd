/*
 * Click handler that builds the user profile address from the stored username and opens it, the
 * same way ProfileOpenListener does.
 */
package app.ui;

import android.view.View;

import com.gmail.nismurk2.android.tigersinfo.MainActivity;

// プロフィールショートカットクリックリスナー
public class ProfileShortcutListener implements View.OnClickListener {
    // インスタンス作成時渡す
    public final MainActivity activity;   // メインアクティビティ

    // コンストラクタ
    public ProfileShortcutListener(MainActivity ma) {
        activity = ma;
    }

    @Override
    public void onClick(View v) {
        // プロフィールを開く
        String username = activity.prefs.getString("username", "");
        // Without a stored username the empty default makes the address end at the user path.
        activity.openItem("https://team-news.example/user/" + username);
    }

}
