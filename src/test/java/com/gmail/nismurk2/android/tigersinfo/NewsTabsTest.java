/*
 * Exercises the news tabs of MainActivity against the test server started by TestSupport.server().
 * The tab helper clicks a tab, takes the NewsListFragment the pager adapter gives for that
 * position and waits until its articles and list rows exist. Other helpers drive the looper clock,
 * touches and taps. The data is fixed: tab 0 pages up to 45 articles, 20 to a page, and every
 * other tab has 3. In the list, child and click position 0 is a header, so item k sits at list
 * position k + 1.
 */
package com.gmail.nismurk2.android.tigersinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.*;
import com.socdm.d.adgeneration.ADGListener;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NewsTabsTest {
    /**
     * Article links in the test data are this prefix plus a running number, starting at 1 on tab
     * 0.
     */
    private static final String LINK = "https://news-site.example/articles/";
    private MainActivity a;
    private LinearLayout tabs;

    @Before
    public void setUp() throws Exception {
        // The server must be running and its URL set as a system property before the activity is
        // built, so the first fetch reaches it.
        TestSupport.server();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs = (LinearLayout) a.tabStrip.getChildAt(0);
    }

    /**
     * Waiting for more than two list children makes sure rows past the header have been laid out,
     * not just that the items arrived.
     */
    private NewsListFragment tab(int i) throws Exception {
        tabs.getChildAt(i).performClick();
        NewsListFragment f = (NewsListFragment) a.pagerAdapter.instantiateItem(a.pager, i);
        TestSupport.await(() -> f.items.size() > 0 && f.listView.getChildCount() > 2);
        return f;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper's clock by ms, so posted and delayed tasks due within that time
     * run.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Both the down time and the event time are now, with meta state 0; x and y are relative to
     * the view that gets the event.
     */
    private void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Sends down and up at the centre of v, in window coordinates, to the decor view, so the touch
     * goes through normal hit testing as a finger would. Returns the next started activity, or
     * null when the tap started none.
     */
    private Intent tap(View v) {
        int[] p = new int[2];
        v.getLocationInWindow(p);
        View root = a.getWindow().getDecorView();
        touch(root, MotionEvent.ACTION_DOWN, p[0] + v.getWidth() / 2f, p[1] + v.getHeight() / 2f);
        touch(root, MotionEvent.ACTION_UP, p[0] + v.getWidth() / 2f, p[1] + v.getHeight() / 2f);
        idle(500);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void eachNewsTabShowsItsFirstPage() throws Exception {
        // Tabs 0 to 10 are news lists; index 11 is a different page, seen in the recolour test.
        for (int i = 0; i < 11; i++) {
            NewsListFragment f = tab(i);
            assertEquals(i == 0 ? 20 : 3, f.items.size());
            Article x = f.items.get(0);
            // Tab 0 starts at LINK + 1. Tab i starts at 43 + 3i, so tab 1 has 46 to 48 and tab 10
            // has 73 to 75, three links each.
            assertEquals(LINK + (i == 0 ? 1 : 43 + 3 * i), x.link);
            // Child 0 is the header, so child 1 is the row for items[0].
            View row = f.listView.getChildAt(1);
            assertEquals(x.title, text(row, R.id.item_title));
            assertEquals(x.source, text(row, R.id.item_source));
            assertEquals(x.date, text(row, R.id.item_date));
            ImageView im = row.findViewById(R.id.image);
            // An article without an image hides the ImageView. Otherwise the thumbnail loads
            // asynchronously, so the test waits for a BitmapDrawable.
            if (x.image != null) {
                TestSupport.await(() -> im.getDrawable() instanceof BitmapDrawable);
            } else {
                assertEquals(View.GONE, im.getVisibility());
            }
        }
    }

    @Test
    public void tabsShowTheirPageAndRecolour() throws Exception {
        tabs.getChildAt(3).performClick();
        assertEquals(3, a.pager.getCurrentItem());
        assertTrue(((NewsListFragment) a.pagerAdapter.instantiateItem(a.pager, 3)).getView().isShown());
        for (int k = 0; k < tabs.getChildCount(); k++) {
            // Only the selected tab is white; every other tab keeps the team colour at its own
            // index.
            assertEquals(k == 3 ? Color.WHITE : Constants.TEAM_COLORS[k],
                    ((TextView) tabs.getChildAt(k)).getCurrentTextColor());
        }
        // Moving the pager directly, not by a tab click, recolours the tab too, and page 11 shows
        // the search button.
        a.pager.setCurrentItem(11);
        assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(11)).getCurrentTextColor());
        assertTrue(a.findViewById(R.id.buttonSearch).isShown());
    }

    @Test
    public void scrollingToTheEndPagesMainTabsOnly() throws Exception {
        NewsListFragment f = tab(0);
        ListView lv = f.listView;
        // The single footer is the loading row shown while more pages may follow.
        assertEquals(1, lv.getFooterViewsCount());
        lv.setSelection(lv.getCount() - 1);
        // Selecting the last row loads pages 2 and 3: 20 + 20 + 5 = 45. The short last page ends
        // paging and removes the footer.
        TestSupport.await(() -> f.items.size() == 45 && lv.getFooterViewsCount() == 0);
        assertEquals(LINK + 21, f.items.get(20).link);
        assertEquals(LINK + 45, f.items.get(44).link);
        // 45 items plus the header give 46 list rows.
        assertEquals(46, lv.getCount());
        NewsListFragment r = tab(3);
        assertEquals(0, r.listView.getFooterViewsCount());
        // ListView has no getter for its scroll listener, so reflection shows that a non-main tab
        // never gets one and so never pages.
        assertNull(ReflectionHelpers.getField(r.listView, "mOnScrollListener"));
    }

    @Test
    public void pullDownReloadsFirstPageAndPagingGoesOn() throws Exception {
        NewsListFragment f = tab(0);
        ListView lv = f.listView;
        lv.setSelection(lv.getCount() - 1);
        // Scrolling to the end and back to the top leaves page 2 loaded, 40 items, before the
        // pull.
        idle(10);
        lv.setSelection(0);
        TestSupport.await(() -> f.items.size() == 40);
        List<Article> old = f.items;
        // A drag from y 20 down to y 300 is enough to start SwipeRefreshLayout's refresh.
        touch(f.swipeRefresh, MotionEvent.ACTION_DOWN, 100, 20);
        touch(f.swipeRefresh, MotionEvent.ACTION_MOVE, 100, 300);
        touch(f.swipeRefresh, MotionEvent.ACTION_UP, 100, 300);
        assertTrue(f.swipeRefresh.isRefreshing());
        // Three seconds of looper time let the reload finish, show its toast and stop the spinner.
        idle(3000);
        assertEquals("ニュースフィードは最新の状態です", ShadowToast.getTextOfLatestToast());
        assertFalse(f.swipeRefresh.isRefreshing());
        // Refreshing swaps in a new list holding only the first page, which is why identity is
        // checked and not just size.
        TestSupport.await(() -> f.items != old && f.items.size() == 20);
        assertEquals(LINK + 1, f.items.get(0).link);
        lv.setSelection(lv.getCount() - 1);
        // Paging starts again from page 2 after the reload, so index 20 again holds LINK + 21.
        TestSupport.await(() -> f.items.size() >= 40);
        assertEquals(LINK + 21, f.items.get(20).link);
    }

    @Test
    public void tappingAnArticleOpensItsDetail() throws Exception {
        NewsListFragment f = tab(0);
        // List child 2 is items[1], because child 0 is the header.
        Intent in = tap(f.listView.getChildAt(2));
        Article x = f.items.get(1);
        assertEquals(ItemDetailActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(x.link, in.getStringExtra("links"));
        assertEquals(x.comments, in.getStringExtra("comment"));
        assertEquals(x.likes, in.getStringExtra("good"));
        // After scrolling the ad row into view, a tap on it starts no activity.
        f.listView.setSelection(4);
        idle(10);
        assertNull(tap(f.adLayout));
    }

    @Test
    public void nativeAdBecomesAHeaderRow() throws Exception {
        NewsListFragment f = tab(0);
        // The ad view's listener is private, so it is read by reflection and called as if an ad
        // had arrived.
        ADGListener l = ReflectionHelpers.getField(f.adView, "listener");
        l.onReceiveAd(new ADGNativeAd(null, "虎グッズ", "虎ショップ"));
        // Child 1 of adContainer is the row built for the native ad. Its title and its "sponsored
        // by" source come from the second and third constructor arguments.
        View row = f.adContainer.getChildAt(1);
        assertEquals("虎グッズ", text(row, R.id.item_title));
        assertEquals("sponsored by 虎ショップ", text(row, R.id.item_source));
        f.listView.setSelection(4);
        idle(10);
        assertTrue(row.isShown());
    }

    @Test
    public void endlessScrollAsksForPagesTwoToFour() throws Exception {
        NewsListFragment f = tab(0);
        ListView lv = f.listView;
        // Adapter position 21 of the list's wrapping adapter is past the header and 20 items, so
        // the view passed in is the footer row.
        EndlessScrollListener s = f.new ArticleScrollListener(lv.getAdapter().getView(21, null, lv));
        s.onScroll(lv, 0, 0, 2);
        s.onScroll(lv, 0, 2, 2);
        s.onScroll(lv, 0, 5, 22);
        // onScroll takes first visible, visible count and total. 17 + 5 = 22 reaches the end of 22
        // rows, which loads page 2 and brings items to 40.
        s.onScroll(lv, 17, 5, 22);
        TestSupport.await(() -> f.items.size() == 40);
        assertEquals(LINK + 21, f.items.get(20).link);
        // 37 + 5 = 42 reaches the end again and loads page 3, a short page of 5, so there are 45
        // items.
        s.onScroll(lv, 37, 5, 42);
        TestSupport.await(() -> f.items.size() == 45);
        assertEquals(1, lv.getFooterViewsCount());
        // At the end of 47 rows after the short page, the footer is removed at once. The idle that
        // follows shows that no further items arrive.
        s.onScroll(lv, 42, 5, 47);
        assertEquals(0, lv.getFooterViewsCount());
        idle(1000);
        assertEquals(45, f.items.size());
        // Without a footer view, a total that falls from 30 to 0 leaves currentPage at 2 and
        // loading true.
        s = f.new ArticleScrollListener(null);
        s.onScroll(lv, 0, 0, 30);
        s.onScroll(lv, 0, 0, 0);
        assertEquals(2, s.currentPage);
        assertTrue(s.loading);
    }

    @Test
    public void adapterViewTypesAndRecycling() throws Exception {
        NewsListFragment f = tab(0);
        ArticleAdapter ad = f.adapter;
        ListView lv = f.listView;
        // Articles and the ad row are two view types. Position 4 always returns the one shared
        // adLayout and is not clickable.
        assertEquals(2, ad.getViewTypeCount());
        assertEquals(0, ad.getItemViewType(20));
        assertSame(f.adLayout, ad.getView(4, null, lv));
        assertSame(f.adLayout, ad.getView(20, f.adLayout, lv));
        assertFalse(ad.isEnabled(4));
        View r = ad.getView(0, null, lv);
        // A recycled row is returned as is and rebound to the article at the new position.
        assertSame(r, ad.getView(5, r, lv));
        assertEquals(f.items.get(5).title, text(r, R.id.item_title));
        ArrayList<Article> list = new ArrayList<>(f.items.subList(0, 4));
        list.add(new Article());
        // With null ad views there is no ad slot, so position 4 is an ordinary, enabled row.
        ArticleAdapter plain = new ArticleAdapter(a, R.layout.article, list, null, null);
        assertTrue(plain.isEnabled(4));
        r = plain.getView(4, null, lv);
        assertEquals(View.GONE, r.findViewById(R.id.image).getVisibility());
        // Reusing the image-less row for an article with an image makes the image visible again,
        // so recycling resets the visibility.
        plain.getView(0, r, lv);
        assertEquals(View.VISIBLE, r.findViewById(R.id.image).getVisibility());
        assertEquals(list.get(0).title, text(r, R.id.item_title));
    }

    @Test
    public void clicksShiftPastTheHeaderAndSkipTheFooter() throws Exception {
        NewsListFragment f = tab(0);
        ListView lv = f.listView;
        AdapterView.OnItemClickListener c = lv.getOnItemClickListener();
        // Position 0 is the header and opens nothing.
        c.onItemClick(lv, lv, 0, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Click positions are shifted past the header: position 20 opens items[19], whose link
        // ends in 20.
        c.onItemClick(lv, lv, 20, 0);
        assertEquals(LINK + 20, shadowOf(a).getNextStartedActivity().getStringExtra("links"));
        // Position 21 is the footer after 20 items and opens nothing.
        c.onItemClick(lv, lv, 21, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
