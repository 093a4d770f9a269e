/*
 * Base for activities: debug logging, toasts, a restart through the package's launch intent, a
 * custom close animation, and a background exit timer. onPause starts a KillTimerThread and stores
 * it in killTimer. onResume interrupts it, waits for it to end, and clears the field.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cytenex.baomoi24h.R;

/**
 * A base activity class that provides every Activity with more functionality.
 *
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every subclass: a pause in one activity and a resume in another
     * act on the same thread.
     */
    public static Thread killTimer;

    /**
     * Log a debug message.
     */
    public void logDebug(String data) {
        Log.d("newsdev", data);
    }

    public void showToast(final String message){
        try{
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so these animations replace the default closing transition.
        overridePendingTransition(R.anim.activity_enter_fall_down, R.anim.activity_exit_fall_down);
    }

    public void restartApp() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        killTimer = new KillTimerThread(this);
        killTimer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (killTimer != null) {
            try {
                if (killTimer.isAlive()) {
                    killTimer.interrupt();
                    // join waits for the interrupted thread to end before the field is cleared.
                    killTimer.join();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            killTimer = null;
        }
    }
}
