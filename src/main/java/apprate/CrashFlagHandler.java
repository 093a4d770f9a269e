package apprate;

import android.content.Context;
import android.content.SharedPreferences;

// Very basic class that just sets a flag that an app has crashed at some point.
public class CrashFlagHandler implements Thread.UncaughtExceptionHandler {

    public SharedPreferences prefs;
    public Thread.UncaughtExceptionHandler previousHandler;

    public CrashFlagHandler(Thread.UncaughtExceptionHandler previousHandler, Context context) {
        this.prefs = context.getSharedPreferences("apprate_prefs", Context.MODE_PRIVATE);
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // commit() writes synchronously, so the flag is saved before the previous handler runs and
        // the process may end.
        prefs.edit().putBoolean("pref_app_has_crashed", true).commit();
        previousHandler.uncaughtException(t, e);
    }
}
