package app.ui;

/**
 * Exits the app after 15 minutes in the background.
 */
public class KillTimerThread extends Thread{

    public final BaseActivity activity;

    public KillTimerThread(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // 900000 ms is 15 minutes.
            Thread.sleep(900000);

            // Closes every activity in the task, then ends the process.
            activity.finishAffinity();
            System.exit(0);
        } catch (Exception e) {
            // interrupted when the activity is resumed
        }
    }
}
