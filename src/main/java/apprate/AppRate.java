package apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Holds the rating settings and handles the rating dialog's buttons and cancel. The caller
 * counts the launches and shows the dialog.
 */
public class AppRate implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    public Activity hostActivity;
    /**
     * The same preferences file that CrashFlagHandler writes its flag to.
     */
    public SharedPreferences preferences;
    /**
     * A custom dialog builder; the default dialog is used when it is null.
     */
    public AlertDialog.Builder dialogBuilder;
    // Launches until the prompt
    public int minLaunchesUntilPrompt;
    // Days until the prompt
    public int minDaysUntilPrompt;
    // Show the prompt even after a crash
    public boolean showIfHasCrashed;

    public AppRate(Activity activity) {
        this.hostActivity = activity;
        this.preferences = activity.getSharedPreferences("apprate_prefs", Context.MODE_PRIVATE);
    }

    public static String getApplicationName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = preferences.edit();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                hostActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + hostActivity.getPackageName())));
                editor.putBoolean("dont_show_again", true);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                editor.putBoolean("dont_show_again", true);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                // Later: the launch count and the days start again from now.
                editor.putLong("launch_count", 0L);
                editor.putLong("date_firstlaunch", System.currentTimeMillis());
                break;
        }
        editor.commit();
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancelled dialog counts as later.
        onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
