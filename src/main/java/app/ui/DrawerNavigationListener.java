/*
 * Handles taps on navigation drawer items for the main activity. Each menu id maps to one of three
 * actions: opening a web address through the activity, starting another activity, or showing a
 * dialog. Some addresses are built from values the activity keeps in its preferences, such as the
 * stored username or the premium link. The notification label and badge views given to the
 * constructor are hidden when the notification item is chosen.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.gmail.nismurk2.android.tigersinfo.FavoriteActivity;
import com.gmail.nismurk2.android.tigersinfo.MainActivity;
import com.gmail.nismurk2.android.tigersinfo.PushSettingActivity;
import com.gmail.nismurk2.android.tigersinfo.R;
import com.google.android.material.navigation.NavigationView;

// ドロワーナビゲーションリスナー
public class DrawerNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    // インスタンス作成時渡す
    public final MainActivity activity;   // メインアクティビティ
    public final TextView notificationLabel;   // 通知ラベル
    /**
     * Badge view that is hidden together with notificationLabel when notifications are opened.
     */
    public final View notificationBadge;

    // コンストラクタ
    public DrawerNavigationListener(MainActivity ma, TextView nl, View nb) {
        activity = ma;
        notificationLabel = nl;
        notificationBadge = nb;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // クリックタイプで
        switch (menuItem.getItemId()) {
            case R.id.nav_profile:   // プロフィール
                // プロフィールを開く
                activity.openItem("https://team-news.example/user/profile");
                break;
            case R.id.nav_notification:  // 通知
                // 通知一覧開く
                notificationLabel.setVisibility(View.GONE);
                notificationBadge.setVisibility(View.GONE);

                activity.openItem("https://team-news.example/forum/notifications");
                break;
            case R.id.nav_good:  // いいね
                // いいね一覧開く
                String username = activity.prefs.getString("username", "");
                activity.openItem("https://team-news.example/user/" + username);
                break;
            case R.id.nav_push:  // プッシュ設定
                // プッシュ設定へ
                Intent push_intent = new Intent(activity.getApplicationContext(), PushSettingActivity.class);
                activity.startActivity(push_intent);
                break;
            case R.id.nav_favorite:  // お気に入り
                // お気に入りへ
                Intent fav_intent = new Intent(activity.getApplicationContext(), FavoriteActivity.class);
                activity.startActivity(fav_intent);
                break;
            case R.id.nav_forum:    // 掲示板トップ
                activity.openItemOrLogin("https://team-news.example/forum/", true);
                break;
            case R.id.nav_migration:    // 移行ダイアログ
                MigrationDialog migrationDialog = new MigrationDialog();
                migrationDialog.show(activity.getSupportFragmentManager(), "dialog");
                break;
            case R.id.nav_game:     // ゲーム
                // ゲームへ
                activity.openItemOrLogin("https://team-news.example/mybestnine", true);
                break;
            case R.id.nav_premium: // プレミアム
                // RemoteConfigFetchListener writes the "premium_link" preference. If nothing is
                // stored, an empty string is passed on.
                String link = activity.prefs.getString("premium_link", "");
                activity.openItemOrLogin(link, true);
                break;
            case R.id.nav_contact:      // お問い合わせ
                activity.openItemOrLogin("https://team-news.example/contact/", true);
                break;
            case R.id.nav_policy:      // プライバシーポリシー
                activity.openItemOrLogin("https://team-news.example/policy/", true);
                break;
            default:
                break;
        }
        // Returning false tells NavigationView not to mark the tapped item as selected, so no
        // drawer entry stays highlighted.
        return false;
    }
}
