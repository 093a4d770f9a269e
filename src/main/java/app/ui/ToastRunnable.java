/*
 * Shows a short toast with the message through the application context of the fragment's activity;
 * BaseFragment.showToast posts it with runOnUiThread. If the fragment has lost its activity by the
 * time it runs, getActivity() is null and the resulting exception is caught and printed.
 */
package app.ui;

import android.widget.Toast;

public class ToastRunnable implements Runnable {

    public final BaseFragment fragment;
    public final String message;

    public ToastRunnable(BaseFragment fragment, String message){
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        try{
            Toast.makeText(fragment.getActivity().getApplicationContext(), message , Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
