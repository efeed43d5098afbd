/*
 * On click, opens the user profile page for the username stored under "username" in the activity's
 * preferences.
 */
package app.ui;

import android.view.View;

import com.gmail.nismurk2.android.tigersinfo.MainActivity;

// プロフィールオープンクリックリスナー
public class ProfileOpenListener implements View.OnClickListener {
    // インスタンス作成時渡す
    public final MainActivity activity;   // メインアクティビティ

    // コンストラクタ
    public ProfileOpenListener(MainActivity ma) {
        activity = ma;
    }

    @Override
    public void onClick(View v) {
        // プロフィールを開く
        String username = activity.prefs.getString("username", "");
        // An empty stored username opens the bare user path.
        activity.openItem("https://team-news.example/user/" + username);
    }

}
