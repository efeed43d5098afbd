/*
 * Shows one tab's news feed as a list with a header, an optional footer and, for main tabs, a
 * native ad row. onCreate picks the tab's API address and title from the position argument;
 * onCreateView builds the views and starts loading page 1; loadArticles fetches JSON
 * asynchronously with Volley and, when it arrives, swaps in a new adapter over the returned list.
 * items and the adapter share that list, which lets ArticleItemClickListener map taps to articles.
 * The ad view is paused and restarted with the fragment's lifecycle.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gmail.nismurk2.android.tigersinfo.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;
import com.socdm.d.adgeneration.nativead.ADGInformationIconView;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

public class NewsListFragment extends Fragment {
    public ArticleAdapter adapter;
    public ADG adView;
    public LinearLayout adContainer;
    public ListView listView;
    public String url;
    /**
     * Same list instance the current adapter shows, so an index into items matches an adapter row.
     */
    public ArrayList<Article> items;
    public String category;
    /**
     * Tab index from the arguments; selects entries in Constants.API_URLS and
     * Constants.TAB_TITLES.
     */
    public int position;
    public RequestQueue requestQueue;
    public View headerView;
    public View adLayout;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void onPause() {
        super.onPause();

        // adView stays null for tabs that are not main tabs, so these guards are needed.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // start() resumes the ad loading paused in onPause.
            adView.start();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only main-tab categories get the native ad; for others adView, adContainer and adLayout
        // stay null.
        if (Arrays.asList(Constants.MAIN_TAB_TITLES).contains(category)) {
            adLayout = LayoutInflater.from(getContext()).inflate(R.layout.item_native_ad, null);
            adContainer = adLayout.findViewById(R.id.ad_container);
            adView = new ADG(getContext());
            adView.setLocationId("46274");
            adView.setInformationIconViewDefault(false);
            adView.setAdFrameSize(ADG.AdFrameSize.FREE);
            adView.setAdListener(new NewsAdListener());
            adView.setUsePartsResponse(true);
            adView.setReloadWithVisibilityChanged(false);
            adContainer.addView(adView);
        }
        // The inflated SwipeRefreshLayout is the fragment's root view and is returned below.
        swipeRefresh = (SwipeRefreshLayout) inflater
                .inflate(R.layout.article, container, false);
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark,
                android.R.color.holo_red_dark);
        listView = (ListView) swipeRefresh.findViewById(R.id.listView);
        headerView = inflater.inflate(R.layout.listview_header, null);
        // Header and footer are added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);

        View footerView = inflater.inflate(R.layout.listview_footer, null);
        listView.addFooterView(footerView);

        listView.setAdapter(adapter);

        // Page 1 is loaded into a fresh list that replaces items.
        this.items = loadArticles(url + "&p=1");

        if (Arrays.asList(Constants.MAIN_TAB_TITLES).contains(category)) {
            listView.setOnScrollListener(new ArticleScrollListener(footerView));
        } else {
            // スクロールリスナーを削除
            listView.removeFooterView(footerView);
        }

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // The reload waits 3000 ms, and the spinner is hidden once the request is queued,
                // not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String urlAPI = url + "&p=1";
                        items = loadArticles(urlAPI);
                        // The toast is skipped when getActivity() returns null.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "ニュースフィードは最新の状態です", Toast.LENGTH_SHORT).show();
                        }
                        swipeRefresh.setRefreshing(false);
                    }
                }, 3000);
            }
        });

        return swipeRefresh;
    }

    public final ArrayList<Article> loadArticles(String urlAPI) {
        // Returned at once while still empty; the response listener fills it later on the main
        // thread, so callers see articles only after that.
        ArrayList<Article> articleList = new ArrayList<>();

        requestQueue.add(new StringRequest(
                Request.Method.GET,
                urlAPI,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        String resp = (String) response;
                        Gson gson = new Gson();
                        JsonReader reader = new JsonReader(new StringReader(resp));
                        reader.setLenient(true);
                        // parse leniently, then restore the reader's previous setting
                        boolean wasLenient = reader.isLenient();
                        reader.setLenient(true);
                        JsonElement root;
                        try {
                            // Parsing errors other than stack overflow and out-of-memory propagate
                            // out of this callback unchanged.
                            root = JsonParser.parseReader(reader);
                        } catch (StackOverflowError e) {
                            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
                        } catch (OutOfMemoryError e) {
                            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
                        } finally {
                            reader.setLenient(wasLenient);
                        }
                        // Each element of root.getAsJsonArray() becomes one Article, in response order.
                        for (JsonElement element : root.getAsJsonArray()) {
                            Article article = gson.fromJson(element, Article.class);
                            articleList.add(article);
                        }
                        // Any exception during the swap is discarded and the list keeps whatever
                        // adapter it had.
                        try {
                            // The old adapter is cleared and replaced rather than updated, so each
                            // successful load shows only this page's articles.
                            adapter.clear();
                            adapter = new ArticleAdapter(getActivity(), R.layout.article, articleList, requestQueue, adLayout);
                            // Row clicks are wired only after a response arrives, so a list that
                            // never loads has no item listener.
                            listView.setOnItemClickListener(new ArticleItemClickListener(NewsListFragment.this));
                            listView.setAdapter(adapter);
                        } catch (Exception e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A failed request leaves the returned list empty and shows nothing.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ));

        return articleList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (position == 3) {

        } else {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps these fields across configuration changes instead of
        // rebuilding them.
        setRetainInstance(true);
        items = new ArrayList<Article>();
        // This first adapter wraps the still-empty items and is replaced after the first load.
        adapter = new ArticleAdapter(getActivity(), R.layout.article, items, requestQueue, adLayout);
        // getArguments() must hold a position, or this line throws; the index must be within
        // Constants.API_URLS and TAB_TITLES.
        this.position = getArguments().getInt("position");
        String url = Constants.API_URLS[position];
        this.url = url;
        this.category = Constants.TAB_TITLES[position];
        // The version query starts the parameter list that the later &p=1 extends.
        this.url += "?version=4.1.1";

        requestQueue = AppStatics.getRequestQueue(getActivity());
    }

    /**
     * Listener for the ad view; a received native ad becomes a row in adContainer, and failures
     * restart loading for all but two error codes.
     */
    public class NewsAdListener extends ADGListener {

        @Override
        public void onReceiveAd() {
        }

        @Override
        public void onReceiveAd(Object obj) {
            // Ads arriving after adView is gone, or that are not native ads, are dropped.
            if (adView == null || !(obj instanceof ADGNativeAd)) {
                return;
            }

            LinearLayout rowView = null;

            ADGNativeAd nativeAd = (ADGNativeAd) obj;
            // getContext() is null once the fragment is detached; then no row is built.
            Context mContext = getContext();
            if (mContext != null) {
                rowView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_row, null);
                rowView.setBackgroundColor(Color.WHITE);

                if (nativeAd.getIconImage() != null) {
                    ImageView iv = (ImageView) rowView.findViewById(R.id.image);
                    String url = nativeAd.getIconImage().getUrl();
                    new ImageDownloadTask(iv).execute(url);
                }

                TextView heading = rowView.findViewById(R.id.item_title);
                heading.setText(nativeAd.getTitle().getText());

                TextView subheading = rowView.findViewById(R.id.item_source);
                // Falls back to plain sponsored when no sponsor value is provided.
                String sponsoredTrim = nativeAd.getSponsored() != null ? ("sponsored by " + nativeAd.getSponsored().getValue()) : "sponsored";
                subheading.setText(sponsoredTrim);

                //Parts追加
                FrameLayout framelayout = rowView.findViewById(R.id.parts_container);
                ADGInformationIconView adgView = new ADGInformationIconView(mContext, nativeAd);
                framelayout.addView(adgView);

                TextView likeAd = rowView.findViewById(R.id.item_date);
                likeAd.setText("広告");

                // Binds the ad's click handling to the whole row.
                nativeAd.setClickEvent(mContext, rowView, null);
            }

            // rowView stays null when getContext() returned null, so nothing is added.
            if (rowView == null) {
                return;
            }

            // Each received ad appends another row; earlier rows are not removed.
            adContainer.addView(rowView);
        }

        @Override
        public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
            // no restart for these two error codes
            int ordinal = code.ordinal();
            if (ordinal == 4 || ordinal == 5) {
                return;
            }

            // Every code other than those two restarts loading if the ad view still exists.
            if (adView != null) {
                adView.start();
            }
        }
    }

    /**
     * Gives EndlessScrollListener access to the footer and the enclosing fragment.
     */
    public class ArticleScrollListener extends EndlessScrollListener {
        public final NewsListFragment fragment = NewsListFragment.this;
        public final View footerView;

        public ArticleScrollListener(View footerView) {
            this.footerView = footerView;
        }
    }

    public class ArticleListHolder {
        // exposes the enclosing fragment to ArticleLoadListener
        public final NewsListFragment fragment = NewsListFragment.this;
    }
}
