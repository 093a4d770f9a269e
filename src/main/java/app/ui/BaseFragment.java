package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * Base Fragment with more utility method.
 *
 */
public class BaseFragment extends Fragment {

    /**
     * Written by ProgressDialogRunnable and read by DismissDialogRunnable.
     */
    public ProgressDialog progressDialog;

    public void restartApp() {
        Intent mStartActivity = getActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
    }

    public void logDebug(String data) {
        Log.d("newsdev", data);
    }

    public void showToast(String message){
        // Returns silently when getActivity() is null, so no toast is queued.
        if(getActivity() == null) return;

        // Posted with runOnUiThread, so showToast can be called from any thread.
        getActivity().runOnUiThread(new ToastRunnable(this, message));
    }

}
