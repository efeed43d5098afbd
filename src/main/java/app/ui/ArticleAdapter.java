/*
 * Binds Article items to ListView rows: article rows inflate item_row, cache their child views in
 * a holder, and load the thumbnail through Glide. Positions 4 and 20 form a second view type that
 * shows a supplied header view in place of an article when one is given. getItemViewType,
 * getViewTypeCount, getView and isEnabled all depend on that one split of positions, so a change
 * to which positions hold the header must keep all four in step.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gmail.nismurk2.android.tigersinfo.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ArticleAdapter extends ArrayAdapter<Article> {

    public Context context;
    public LayoutInflater inflater;

    public View headerView;

    public ArticleAdapter(Context context, int resource, ArrayList<Article> objects, RequestQueue imageLoader, View headerView) {
        super(context, resource, objects);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        new BitmapMemoryCache();
        new HashMap<>();
        new HashMap<>();
        new Handler(Looper.getMainLooper());

        this.headerView = headerView;

        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ArticleViewHolder holder;

        // While headerView is set, the Article stored at positions 4 and 20 is never bound.
        // Because there are two view types, a convertView offered for these positions comes from
        // the header pool.
        if(getItemViewType(position)==0&&headerView!=null){
            return convertView==null ? headerView : convertView;
        }

        Article article = getItem(position);

        // Only rows built below carry a holder tag, so any other view is replaced by a newly
        // inflated row.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ArticleViewHolder)convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_row, parent, false);
            holder = new ArticleViewHolder();
            holder.image = (ImageView)convertView.findViewById(R.id.image);
            holder.title = (TextView)convertView.findViewById(R.id.item_title);
            holder.source = (TextView)convertView.findViewById(R.id.item_source);
            holder.date = (TextView)convertView.findViewById(R.id.item_date);
        }

        String cacheKey = article.image;
        // Visibility is set in both cases because a recycled row may still be hidden from an
        // earlier article that had no image.
        if(cacheKey==null){
            holder.image.setVisibility(View.GONE);
        }
        if (cacheKey != null) {
            holder.image.setVisibility(View.VISIBLE);
            // An exception while building the load leaves the image view as it was, and the text
            // fields below are still filled.
            try {
                // load the thumbnail into the image view
                RequestManager requestManager = Glide.with(context);
                Uri uri = Uri.parse(cacheKey);
                RequestBuilder request = requestManager.asDrawable();
                request.model = uri;
                request.isModelSet = true;
                request.diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.color.imageBackgroundColor).centerCrop().into(holder.image);
            } catch (Exception ex){
            }
        }

        holder.title.setText(article.title);
        holder.source.setText(article.source);
        holder.date.setText(article.date);

        // The tag is set on every bind, so a freshly inflated row is recognised when it is
        // recycled.
        convertView.setTag(holder);

        return convertView;
    }

    /**
     * Header rows open nothing; article rows stay clickable.
     */
    @Override
    public boolean isEnabled(int position) {
        // For example, position 4 is disabled only while headerView is set; with no header it is
        // an ordinary clickable article row.
        return getItemViewType(position) != 0 || headerView == null;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep separate recycle pools, so a header view is not handed to an article row
        // as convertView.
        return 2;
    }

    // rows 4 and 20 hold the header view
    @Override
    public int getItemViewType(int position) {
        if(position==4||position==20)return 0;
        return 1;
    }

    /**
     * Holds the row's image and three text views so findViewById runs only when a row is first
     * inflated.
     */
    public class ArticleViewHolder {
        public ImageView image;
        public TextView title;
        public TextView source;
        public TextView date;
    }

}
