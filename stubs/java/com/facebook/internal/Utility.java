// Stand-in for the Facebook SDK's logging utility.
package com.facebook.internal;

import android.util.Log;

public final class Utility {
    private Utility() {
    }

    public static void logd(String tag, Exception e) {
        Log.d(tag, "Exception", e);
    }
}
