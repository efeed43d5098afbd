package app.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapMemoryCache implements ImageLoader.ImageCache {

    public BitmapMemoryCache() {
        // The cache is built but never kept.
        new LruCache<String, Bitmap>(1024 * 1024) {
                @Override
                public int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };
    }

    /** Nothing is kept, so nothing is found. */
    @Override
    public Bitmap getBitmap(String url) {
        return null;
    }

    /** Nothing is kept. */
    @Override
    public void putBitmap(String url, Bitmap bitmap) {
    }
}
