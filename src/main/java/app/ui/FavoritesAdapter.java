/*
 * RecyclerView adapter that shows the title of each stored FavoriteItem in a RealmResults list.
 * The item count, the binding and the FavoriteClickListener all index that same results list by
 * position.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.gmail.nismurk2.android.tigersinfo.R;

import io.realm.RealmResults;

public class FavoritesAdapter extends RecyclerView.Adapter {

    public Context context;

    public RealmResults<FavoriteItem> favorites;

    public FavoritesAdapter(Context context, RealmResults<FavoriteItem> favorites) {
        this.context = context;
        this.favorites = favorites;
    }

    @Override
    public int getItemCount() {
        return this.favorites.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final FavoriteViewHolder holder = (FavoriteViewHolder) viewHolder;
        holder.title.setText(this.favorites.get(position).realmGet$title());
        // A new listener is attached on every bind, so a recycled row always opens the link at the
        // position it currently shows.
        holder.itemView.setOnClickListener(new FavoriteClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorites_item_view, parent, false);
        return new FavoriteViewHolder(view);
    }

    public class FavoriteViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public FavoriteViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The title view is assigned explicitly with findViewById after ButterKnife.bind, so
            // the field is set either way.
            this.title = (TextView) view.findViewById(R.id.favorite_title);
        }

    }

}
