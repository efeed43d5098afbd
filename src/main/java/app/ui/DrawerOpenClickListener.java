/*
 * Opens the activity's drawer layout from its start edge when the attached view is clicked.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.gmail.nismurk2.android.tigersinfo.MainActivity;
import com.gmail.nismurk2.android.tigersinfo.R;

// ドロワー開きクリックリスナー
public class DrawerOpenClickListener implements View.OnClickListener {

    // インスタンス作成時渡す
    public final MainActivity activity;   // メインアクティビティ

    // コンストラクタ
    public DrawerOpenClickListener(MainActivity ma) {
        activity = ma;
    }

    @Override
    public void onClick(View v) {
        // The layout is looked up on every click, so the activity's content must already contain
        // R.id.drawer_layout by then.
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(Gravity.START);
    }

}
