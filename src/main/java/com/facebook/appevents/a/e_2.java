package com.facebook.appevents.a;

import android.view.View;
import android.widget.EditText;

/**
 * Processes a view for a focus listener. Focus also moves to buttons and other views, and only
 * text fields are processed.
 */
public final class e_2 implements Runnable {

    public final f_2 listener;
    public final View view;

    public e_2(f_2 listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        if (view instanceof EditText) {
            f_2.a(listener, view);
        }
    }
}
