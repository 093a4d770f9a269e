package com.cytenex.baomoi24h;

import android.app.Application;

import c.c.v;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Runs once per process before any activity, so ad SDK setup comes before every ad request.
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        v.c(this);

        // Initialize the Audience Network SDK.
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
    }
}
