/*
 * Opens the detail screen for a tapped news row: it maps the list position to an index in the
 * fragment's items, skipping the header row and any position past the loaded articles, then starts
 * ItemDetailActivity with the article's link, comments and likes as extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gmail.nismurk2.android.tigersinfo.ItemDetailActivity;

public class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    public final NewsListFragment fragment;

    public ArticleItemClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.fragment.listView.getHeaderViewsCount() > 0) {
            // ヘッダ分調整
            if (position == 0) {
                return;
            }
            // With one header, list position 3 becomes item index 2.
            position = position - 1;
        }
        if (this.fragment.items.size() <= position) {
            return;
        }

        Article item = this.fragment.items.get(position);
        Intent intent = new Intent(view.getContext(), ItemDetailActivity.class);
        intent.putExtra("links", item.link);
        intent.putExtra("comment", item.comments);
        intent.putExtra("good", item.likes);

        this.fragment.startActivity(intent);
    }
}
