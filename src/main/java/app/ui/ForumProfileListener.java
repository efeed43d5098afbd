/*
 * On click, opens the forum profile page for the username stored in the activity's preferences.
 */
package app.ui;

import android.view.View;

import com.gmail.nismurk2.android.tigersinfo.MainActivity;

// フォーラムプロフィールオープンクリックリスナー
public class ForumProfileListener implements View.OnClickListener {
    // インスタンス作成時渡す
    public final MainActivity activity;   // メインアクティビティ

    // コンストラクタ
    public ForumProfileListener(MainActivity ma) {
        activity = ma;
    }

    @Override
    public void onClick(View v) {
        // フォーラムプロフィールを開く
        String username = activity.prefs.getString("username", "");
        // Without a stored username the empty default is appended, so the bare forum user path is
        // opened.
        activity.openItem("https://team-news.example/forum/u/" + username);
    }

}
