/*
 * Shows the saved favorites. onCreateView initialises Realm, opens the default Realm and queries
 * every FavoriteItem. It then either gives the results to a FavoritesAdapter in a vertical
 * RecyclerView or shows the empty-state text. Realm.init has to run before the default
 * configuration is read, which is why it comes first.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.gmail.nismurk2.android.tigersinfo.R;

import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.RealmCache;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.internal.TableView;

public class FavoritesFragment extends Fragment {

    public Realm realm;
    public FavoritesAdapter adapter;
    public TextView emptyView;

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.listview_favorite, container, false);
        ButterKnife.bind(this, rootView);
        Realm.init(this.getContext());
        // open the default Realm
        RealmConfiguration configuration = Realm.defaultConfiguration;
        // With no default configuration no Realm can be opened, so creation fails at once with an
        // IllegalStateException.
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Returns the cached Realm for this configuration when one exists, and opens a new one
        // otherwise.
        this.realm = RealmCache.createRealmOrGetFromCache(configuration, Realm.class);
        emptyView = (TextView) rootView.findViewById(R.id.no_favorites);
        RealmResults<FavoriteItem> favorites;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.favority_recycleview);
        // load every stored favorite
        realm.checkIfValid();
        RealmQuery<FavoriteItem> query = new RealmQuery<>(realm, FavoriteItem.class);
        // Both branches build the results from a findAll over the query's table. They differ only
        // in whether the results are keyed by the class-name string or by the class object.
        if (query.className != null) {
            BaseRealm queryRealm = query.realm;
            TableView table = query.table.findAll();
            String className = query.className;
            favorites = new RealmResults<>(queryRealm, table, className);
            queryRealm.results.add(favorites);
        } else {
            BaseRealm queryRealm = query.realm;
            TableView table = query.table.findAll();
            Class itemClass = query.clazz;
            favorites = new RealmResults<>(queryRealm, table, itemClass);
            queryRealm.results.add(favorites);
        }
        // The empty state is chosen once, here. With zero favorites the recycler view stays hidden
        // and gets no layout manager or adapter.
        if (favorites.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new FavoritesAdapter(getContext(), favorites);
            recyclerView.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        return rootView;
    }

}
