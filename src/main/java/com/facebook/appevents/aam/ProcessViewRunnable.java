package com.facebook.appevents.aam;

import android.view.View;
import android.widget.EditText;

/**
 * Processes a view for a focus listener. Focus also moves to buttons and other views, and only
 * text fields are processed.
 */
public final class ProcessViewRunnable implements Runnable {

    public final MetadataViewObserver listener;
    public final View view;

    public ProcessViewRunnable(MetadataViewObserver listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        if (view instanceof EditText) {
            MetadataViewObserver.processEditText(listener, view);
        }
    }
}
