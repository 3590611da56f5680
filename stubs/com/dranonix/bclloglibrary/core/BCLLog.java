// Stand-in for the maker's BCL log library: writes through android.util.Log.
package com.dranonix.bclloglibrary.core;

import android.util.Log;

/**
 * Every level goes straight to android.util.Log, unfiltered by build type; a logs at info level.
 */
public final class BCLLog {
    private static final String TAG = "BCLLog";

    private BCLLog() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** "a": always written, also in release builds. */
    public static void a(String msg) {
        a(TAG, msg);
    }

    public static void a(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
