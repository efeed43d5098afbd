package app.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

import b.a.b.m.f_2;

public class BitmapMemoryCache implements f_2 {

    public BitmapMemoryCache() {
        // The cache is built but never kept.
        new LruCache<String, Bitmap>(1024 * 1024) {
                @Override
                public int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };
    }
}
