package com.gmail.nismurk2.android.tigersinfo.manual;

import java.io.File;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import standin.server.StandInServer;

/** The README's start: the stand-in server on a free loopback port, then the app under Robolectric. */
public class StartMain {
    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.start(0, new File("stubs/data"));
        System.setProperty("tigersinfo.server", server.url());
        System.out.println("stand-in server: " + server.url());
        // real drawing for the PNG; nativeruntime-dist-compat 1.0.19 carries it for x86_64 Linux only
        if (System.getProperty("os.arch").matches("amd64|x86_64")) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
