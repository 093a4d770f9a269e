/*
 * Creates a ProgressDialog on the fragment's activity with the given message and stores it in
 * fragment.progressDialog, where DismissDialogRunnable can close it later, and then shows it.
 * Exceptions are printed, not thrown.
 */
package app.ui;

import android.app.ProgressDialog;

public class ProgressDialogRunnable implements Runnable {

    public final BaseFragment fragment;
    public final String message;

    public ProgressDialogRunnable(BaseFragment fragment, String message){
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        try{
            fragment.progressDialog = new ProgressDialog(fragment.getActivity());
            fragment.progressDialog.setMessage(message);
            fragment.progressDialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
