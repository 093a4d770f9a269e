// Stand-in for the Facebook SDK's advertising identifiers (as the app's code names them, c_2): no ad-id provider here.
package com.facebook.internal;

import android.content.Context;

public final class c_2 {
    // Whether the user limited ad tracking
    public boolean f;

    // Nothing here holds an advertising id or a tracking limit, so none is set: f stays false
    public static c_2 a(Context context) {
        return new c_2();
    }
}
