// Stand-in for the Facebook SDK's start-up (as the app's code names it, c.c.v): context, app id, executor, matching start.
package c.c;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.appevents.a.b_2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class v {
    private static final String APP_ID_KEY = "com.facebook.sdk.ApplicationId";
    // One daemon thread, so tasks run in order and never keep the process alive
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "facebook-sdk");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile Context applicationContext;

    private v() {
    }

    // Keeps the application context, attaches the matching code on every activity resume and starts it
    public static void c(Context context) {
        applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(new ResumeCallbacks());
        }
        b_2.b();
    }

    public static Context c() {
        return applicationContext;
    }

    // The app id from the manifest's meta-data, or null when it has none
    public static String d() {
        try {
            ApplicationInfo info = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(APP_ID_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Executor j() {
        return EXECUTOR;
    }

    private static final class ResumeCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            b_2.a(activity);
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
