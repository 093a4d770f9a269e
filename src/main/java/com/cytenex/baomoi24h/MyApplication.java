package com.cytenex.baomoi24h;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.squareup.picasso.Picasso;

import downloader.OkHttpDownloader;

import java.io.File;

/**
 * Runs once per process before any activity, so ad SDK setup comes before every ad request.
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        FacebookSdk.sdkInitialize(this);

        // Picasso loads through OkHttpDownloader, with a 50 MB disk cache in the app's cache.
        Picasso.setSingletonInstance(new Picasso.Builder(this).downloader(new OkHttpDownloader(new File(getCacheDir(), "picasso-cache"), 50L * 1024 * 1024)).build());

        // Initialize the Audience Network SDK.
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
    }
}
