// Stand-in for Glide's RequestBuilder: a small image loader that fetches the model URL on a
// background thread, decodes it, transforms it and shows it in an ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<>(32);
    /** The request each view is waiting for, so a recycled view shows only its latest image. */
    private static final Map<ImageView, Object> PENDING = Collections.synchronizedMap(new WeakHashMap<>());

    private final Context context;

    /** The model: a String URL or an android.net.Uri. */
    public Object model;
    /** Whether the model has been set. */
    public boolean isModelSet;

    private int placeholderColor;
    private boolean centerCrop;
    private RoundedCorners transformation;

    public RequestBuilder(Context context) {
        this.context = context;
    }

    /** Disk cache strategy: accepted, no effect. */
    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /** Shows this colour resource in the view until the image arrives. */
    public RequestBuilder placeholder(int placeholderColorRes) {
        this.placeholderColor = placeholderColorRes;
        return this;
    }

    /** Centre crop. */
    public RequestBuilder centerCrop() {
        this.centerCrop = true;
        return this;
    }

    /** Takes the options' transformation. */
    public RequestBuilder apply(RequestOptions options) {
        if (options != null && options.transformation != null) {
            this.transformation = options.transformation;
        }
        return this;
    }

    /** Loads the model into the view; a failure leaves the placeholder. */
    public void into(ImageView view) {
        final Object request = new Object();
        PENDING.put(view, request);
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (placeholderColor != 0) {
            view.setImageDrawable(new ColorDrawable(view.getContext().getColor(placeholderColor)));
        }
        if (!isModelSet || model == null) {
            return;
        }
        final String url = app.ui.AppStatics.rewriteUrl(model.toString());
        final RoundedCorners transform = transformation;
        final Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap bitmap = fetch(url);
            if (bitmap != null && transform != null) {
                bitmap = transform.transform(bitmap);
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                if (result != null && PENDING.get(view) == request) {
                    PENDING.remove(view);
                    view.setImageBitmap(result);
                }
            });
        });
    }

    private static Bitmap fetch(String url) {
        synchronized (MEMORY) {
            Bitmap cached = MEMORY.get(url);
            if (cached != null) {
                return cached;
            }
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            Bitmap bitmap;
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap != null) {
                synchronized (MEMORY) {
                    MEMORY.put(url, bitmap);
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
