/*
 * Robolectric tests of FavoriteActivity, which reads favorites.tsv from the app's files directory.
 * The first test writes a file with a comment line and two tab-separated title, source and URL
 * rows; the second writes no file.
 */
package com.gmail.nismurk2.android.tigersinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void listsTheStoredFavoritesAndOpensTheTappedOne() throws Exception {
        // The line starting with # must not become a row, since the list shows exactly two
        // children.
        File store = new File(RuntimeEnvironment.getApplication().getFilesDir(), "favorites.tsv");
        Files.write(store.toPath(), ("# saved\n虎の試合速報\t虎番スポーツ\thttps://news-site.example/articles/1\n"
                + "秋季キャンプ特集\t関西野球新聞\thttps://news-site.example/articles/2\n").getBytes(StandardCharsets.UTF_8));
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.favority_recycleview);
        assertEquals(View.GONE, activity.findViewById(R.id.no_favorites).getVisibility());
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("秋季キャンプ特集", ((TextView) second.findViewById(R.id.favorite_title)).getText().toString());
        // Tapping a row must open WebviewBrowser with that row's URL in the "links" extra.
        second.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewBrowser.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news-site.example/articles/2", opened.getStringExtra("links"));
    }

    /**
     * With no favorites file written, the empty-state view shows and the list is gone.
     */
    @Test
    public void showsTheEmptyStateWithoutFavorites() {
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_favorites).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.favority_recycleview).getVisibility());
    }
}
