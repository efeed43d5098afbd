package app.ui;

import com.android.volley.VolleyError;

// リクエストエラーレスポンスなしリスナー
public class NoOpLoginErrorListener implements b.a.b.j.a_2 {

    // コンストラクタ
    public NoOpLoginErrorListener(NewsListFragment.ArticleListHolder holder) {
    }

    // レスポンスエラー
    @Override
    public void a(VolleyError error) {

        // なにもない

    }

}
