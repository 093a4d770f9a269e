// Stand-in for the Facebook SDK's start-up: context, app id, executor, matching start.
package com.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.appevents.aam.MetadataIndexer;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FacebookSdk {
    private static final String APP_ID_KEY = "com.facebook.sdk.ApplicationId";
    // One daemon thread, so tasks run in order and never keep the process alive
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "facebook-sdk");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    // Keeps the application context, attaches the matching code on every activity resume and starts it
    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(new ResumeCallbacks());
        }
        MetadataIndexer.enable();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    // The app id from the manifest's meta-data, or null when it has none
    public static String getApplicationId() {
        try {
            ApplicationInfo info = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(APP_ID_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }

    private static final class ResumeCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            MetadataIndexer.onActivityResumed(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
