package app.ui;

/**
 * Dismisses the fragment's progressDialog only when it exists and is showing. It is run as a
 * Runnable, and any exception during dismissal is printed, not thrown.
 */
public class DismissDialogRunnable implements Runnable {

    public final BaseFragment fragment;

    public DismissDialogRunnable(BaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try{
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
        } catch (Exception e1){
            e1.printStackTrace();
        }
    }
}
