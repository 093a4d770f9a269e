// Stand-in for the Facebook SDK's logging utility (as the app's code names it, aa).
package com.facebook.internal;

import android.util.Log;

public final class aa {
    private aa() {
    }

    public static void a(String tag, Exception e) {
        Log.d(tag, "Exception", e);
    }
}
