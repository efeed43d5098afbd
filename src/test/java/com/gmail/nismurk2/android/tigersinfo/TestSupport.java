package com.gmail.nismurk2.android.tigersinfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** The stand-in server for tests, and a wait that runs the main looper. */
public final class TestSupport {
    private static StandInServer server;

    private TestSupport() {
    }

    /** Starts the stand-in server once and points the app at it; returns its base URL. */
    public static synchronized String server() throws IOException {
        if (server == null) {
            server = StandInServer.start(0, new File("stubs/data"));
        }
        System.setProperty("tigersinfo.server", server.url());
        return server.url();
    }

    /** Runs the main looper until done holds (10 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            settle(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the main looper for about ms milliseconds, where an answer leaves nothing to wait for. */
    public static void settle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
