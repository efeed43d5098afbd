// Stand-in for the AdGeneration log helper: debug messages to android.util.Log.
package com.socdm.d.adgeneration.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String msg) {
        Log.d("ADG", String.valueOf(msg));
    }
}
