/*
 * Whenever the attached view is clicked, opens one fixed address given at construction, through
 * the activity's openItemOrLogin with true.
 */
package app.ui;

import android.view.View;

import com.gmail.nismurk2.android.tigersinfo.MainActivity;

// リンク開きクリックリスナー
public class LinkOpenListener implements View.OnClickListener {
    // インスタンス作成時渡す
    public final MainActivity activity;    // メインアクティビティ
    /**
     * Fixed for each instance, so each link needs its own listener.
     */
    public final String url;   // 開くURL

    // コンストラクタ
    public LinkOpenListener(MainActivity ac, String link) {
        activity = ac;
        url = link;
    }

    @Override
    public void onClick(View v) {

        // リンクを開く
        activity.openItemOrLogin(url, true);

    }
}
