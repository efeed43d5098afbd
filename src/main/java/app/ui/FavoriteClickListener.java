/*
 * Opens the WebviewBrowser activity for one favorite row and passes that favorite's stored link as
 * the "links" extra.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gmail.nismurk2.android.tigersinfo.WebviewBrowser;

public class FavoriteClickListener implements View.OnClickListener {

    public final FavoritesAdapter adapter;

    public final int position;

    public FavoriteClickListener(FavoritesAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Context context = adapter.context;
        // The favorite is looked up by position when the row is clicked, not when the row is
        // bound.
        context.startActivity(new Intent(context, WebviewBrowser.class)
                .putExtra("links", adapter.favorites.get(position).realmGet$link()));
    }
}
