// Stand-in for Google Mobile Ads (not served here): start-up takes the app id; there is no ad service to reach.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
