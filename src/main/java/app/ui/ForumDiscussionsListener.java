/*
 * On click, opens the forum discussions page of the user whose name is stored under "username" in
 * the activity's preferences.
 */
package app.ui;

import android.view.View;

import com.gmail.nismurk2.android.tigersinfo.MainActivity;

// フォーラムディスカッションオープンクリックリスナー
public class ForumDiscussionsListener implements View.OnClickListener {
    // インスタンス作成時渡す
    public final MainActivity activity;   // メインアクティビティ

    // コンストラクタ
    public ForumDiscussionsListener(MainActivity ma) {
        activity = ma;
    }

    @Override
    public void onClick(View v) {
        // フォーラムディスカッションを開く
        String username = activity.prefs.getString("username", "");
        // An empty stored username leaves an empty path segment where the name would go.
        activity.openItem("https://team-news.example/forum/u/" + username + "/discussions");
    }

}
