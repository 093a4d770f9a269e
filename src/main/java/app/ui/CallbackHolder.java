package app.ui;

/**
 * Holds one replaceable Callback that receives result objects and a completion signal.
 */
public class CallbackHolder {

    public Callback callback;

    public static interface Callback {
        void onResult(Object object);
        void onComplete();
    }
}
