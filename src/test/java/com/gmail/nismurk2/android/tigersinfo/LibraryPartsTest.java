/*
 * Robolectric unit tests of small helpers: the ad show counter's stored format, Encoding's
 * equality and text, the bitmap cache's size unit, the logging proxy handler for the ad init
 * listener, and the installation id file.
 */
package com.gmail.nismurk2.android.tigersinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import ad.initproxy.AdInitHandler;
import ad.showcount.AdShowCounter;
import app.text.encoding.Encoding;
import app.ui.Installation;
import image.cache.BitmapLruCache;

import com.facebook.ads.AudienceNetworkAds;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void adShowCounterLoadsUpdatesAndSaves() {
        SharedPreferences prefs = context.getSharedPreferences("adg_adshowcounts_prefs", Context.MODE_PRIVATE);
        // Each record is three comma-separated fields, the first being showCount; the two-field
        // value loads as no record.
        prefs.edit().putString("banner", "3,20,false").putString("broken", "1,2").commit();
        AdShowCounter counter = new AdShowCounter(context);
        assertEquals(3, counter.getRecord("banner").showCount);
        assertNull(counter.getRecord("broken"));
        counter.updateRecord("banner", 4, 21, true);
        counter.updateRecord("native", 1, 21, false);
        counter.save();
        assertEquals("4,21,true", prefs.getString("banner", null));
        assertEquals("1,21,false", prefs.getString("native", null));
    }

    @Test
    public void encodingIsEqualByName() {
        Encoding utf8 = new Encoding("UTF-8");
        assertEquals(utf8, new Encoding("UTF-8"));
        assertNotEquals(utf8, new Encoding("Shift_JIS"));
        // The hash is the name's hash XORed with 0xF4243, so equal names give equal hashes.
        assertEquals("UTF-8".hashCode() ^ 0xF4243, utf8.hashCode());
        assertEquals("Encoding{name=\"UTF-8\"}", utf8.toString());
        assertThrows(NullPointerException.class, () -> new Encoding(null));
    }

    @Test
    public void bitmapLruCacheSizesInKib() {
        // A 64x64 ARGB_8888 bitmap is 64 * 64 * 4 = 16,384 bytes, which counts as 16 when sizes
        // are in KiB.
        BitmapLruCache cache = new BitmapLruCache(100);
        cache.put("a", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        assertEquals(16, cache.size());
    }

    @Test
    public void adInitHandlerLogsEachCallAndTheResult() {
        AudienceNetworkAds.InitListener listener = (AudienceNetworkAds.InitListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {AudienceNetworkAds.InitListener.class}, new AdInitHandler((byte) 0));
        listener.onInitialized(new AudienceNetworkAds.InitResult("initialized"));
        assertEquals("onInitialized called.", ShadowLog.getLogsForTag("ADG").get(0).msg);
        assertEquals("initialized", ShadowLog.getLogsForTag("ADG").get(1).msg);
    }

    @Test
    public void installationKeepsOneIdInItsFile() throws Exception {
        // Clearing the cached id before each call makes the second call load the id again; the
        // equal results and the file's contents show one id kept in INSTALLATION.
        Installation.cachedId = null;
        String id = Installation.getInstallationId(context);
        Installation.cachedId = null;
        assertEquals(id, Installation.getInstallationId(context));
        assertEquals(id, new String(Files.readAllBytes(new File(context.getFilesDir(), "INSTALLATION").toPath())));
    }
}
