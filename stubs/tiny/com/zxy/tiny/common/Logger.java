// Stand-in for Tiny's common Logger: error lines to logcat.
package com.zxy.tiny.common;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    /** A null message is logged as "null". */
    public static void e(String msg) {
        Log.e("Tiny", String.valueOf(msg));
    }
}
