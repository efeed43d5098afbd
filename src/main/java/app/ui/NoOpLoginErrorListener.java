package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// リクエストエラーレスポンスなしリスナー
public class NoOpLoginErrorListener implements Response.ErrorListener {

    // コンストラクタ
    public NoOpLoginErrorListener(NewsListFragment.ArticleListHolder holder) {
    }

    // レスポンスエラー
    @Override
    public void onErrorResponse(VolleyError error) {

        // なにもない

    }

}
