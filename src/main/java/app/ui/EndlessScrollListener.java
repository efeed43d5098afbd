package app.ui;

import android.widget.AbsListView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public abstract class EndlessScrollListener implements AbsListView.OnScrollListener{

    public int visibleThreshold = 1;
    public int currentPage = 0;
    public int previousTotal = 0;
    public boolean loading = true;
    public int startingPage = 2;

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A shrinking total means the list was reset to its first page: paging restarts at
        // startingPage 2, where it stands once the first page is loaded, so the next end of the
        // list sends p=2 again. An empty list waits again for its first load.
        if (!loading && totalItemCount < previousTotal) {
            this.currentPage = this.startingPage;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) { this.loading = true; }
        }

        // Growth in the total means the pending page arrived, so count it and allow the next
        // request.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
            currentPage++;
        }
        // Triggers when the end is within visibleThreshold rows, e.g. total 20, visible 8, first
        // 11: 12 <= 12.
        if (!loading && (totalItemCount - visibleItemCount)<=(firstVisibleItem + visibleThreshold)) {
            int page = currentPage + 1;
            // request the next page of articles
            NewsListFragment.ArticleScrollListener scrollListener = (NewsListFragment.ArticleScrollListener)this;
                // Nothing is sent for page <= 2; currentPage 2 gives page 3 and sends p=2.
                if (page - 1 > 1 ) {
                    NewsListFragment.ArticleListHolder holder = scrollListener.fragment.new ArticleListHolder();
                    String url = scrollListener.fragment.url + "&p=" + Integer.toString(page - 1);
                    scrollListener.fragment.requestQueue.add(new StringRequest(Request.Method.GET, url, new ArticleLoadListener(holder), new NoOpLoginErrorListener(holder)));
                    if(page==Constants.VISIBLE_TABS){
                        scrollListener.fragment.listView.removeFooterView(scrollListener.footerView);
                    }
                }
            // Set even when no request went out, so nothing more fires until the total grows or
            // shrinks.
            loading = true;
        }
    }

}
