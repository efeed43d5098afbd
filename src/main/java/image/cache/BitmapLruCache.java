/*
 * Caches bitmaps in an LruCache measured in kilobytes, so maxSize is a KB budget.
 */
package image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache<Object, Object> {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        // Integer division: a 3000-byte bitmap counts as 2.
        return ((Bitmap) value).getByteCount() / 1024;
    }
}
