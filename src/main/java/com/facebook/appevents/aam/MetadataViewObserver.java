/*
 * Watches focus changes in an activity's window and checks text typed into fields against every
 * MetadataRule. startTrackingActivity keeps one observer for each activity hash code in a static
 * map and registers it once on the window's root view tree. On a focus change, both the old and
 * the new view go to a ProcessViewRunnable that runs on the main thread. processEditText matches a
 * rule when its value rule matches the text and its keywords match indicators of the field or of
 * other views under the root, then passes the matches to UserDataStore.setInternalUd by rule name.
 */
package com.facebook.appevents.aam;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;

import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.codeless.internal.ViewHierarchy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Per-activity focus listener that matches text typed into fields against the loaded rules and
 * passes the matches to UserDataStore.setInternalUd.
 */
public final class MetadataViewObserver implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public static final Map<Integer, MetadataViewObserver> observers;

    /**
     * getAndSet(true) in startTrackingActivity lets only the first call for an observer add it as
     * a listener.
     */
    public AtomicBoolean isTracking;
    /**
     * The weak reference does not by itself keep the activity reachable, so get() may return null
     * later.
     */
    public WeakReference<Activity> activityWeakReference;
    public final Set<String> processedText = new HashSet<>(); // Cache of previously processed texts
    public final Handler uiThreadHandler;

    static {
        observers = new HashMap<>();
    }

    public MetadataViewObserver(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
        // Bound to the main looper so that process can post work from other threads.
        uiThreadHandler = new Handler(Looper.getMainLooper());
        isTracking = new AtomicBoolean(false);
    }

    // Processes the text of the given view on behalf of the listener
    public static void processEditText(MetadataViewObserver listener, View view) {
        listener.processEditText(view);
    }

    // Runs on the main thread, posting there when called from another thread
    public final void process(final View view) {
        Runnable runnable = new ProcessViewRunnable(this, view);
        // On the main thread the runnable runs at once, so the work finishes before
        // onGlobalFocusChanged returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            uiThreadHandler.post(runnable);
        }
    }

    public final void processEditText(View view) {
        // Precondition: the view must be an EditText, or this cast throws ClassCastException.
        String text = ((EditText) view).getText().toString().trim();
        if (text.isEmpty() || processedText.contains(text) || text.length() > 100) {
            return;
        }
        processedText.add(text);
        Map<String, String> matchedEvents = new HashMap<>();
        List<String> buttonText = null; // Simple lazy loading
        List<String> viewText = null;
        for (MetadataRule rule : MetadataRule.getRules()) {
            if (MetadataMatcher.matchValue(text, rule.valRule)) {
                // The field's own indicators are computed only when a value first matches and are
                // then reused for later rules.
                if (buttonText == null) {
                    buttonText = MetadataMatcher.getCurrentViewIndicators(view);
                }
                if (MetadataMatcher.matchIndicator(buttonText, new ArrayList<>(rule.keyRules))) {
                    matchedEvents.put(rule.name, text);
                    // A match on the field's own indicators skips the wider scan for this rule.
                    continue;
                }
                // Built once, on first need, from every view under the root except the field
                // itself.
                if (viewText == null) {
                    viewText = new ArrayList<>();
                    ViewGroup rootView = ViewHierarchy.getRootViewGroup(view);
                    // With no root, viewText stays an empty list that is no longer null, so later
                    // rules do not rebuild it and match against nothing.
                    if (rootView == null) { continue; }
                    for (View v : ViewHierarchy.getAllChildren(rootView)) {
                        if (view != v) {
                            viewText.addAll(MetadataMatcher.getTextIndicators(v));
                        }
                    }
                }
                if (MetadataMatcher.matchIndicator(viewText, new ArrayList<>(rule.keyRules))) {
                    matchedEvents.put(rule.name, text);
                }
            }
        }
        // Called even when matchedEvents is empty.
        UserDataStore.setInternalUd(matchedEvents);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // The view losing focus is processed too, so text finished in a field is seen as the user
        // leaves it.
        if (oldFocus != null) {
            process(oldFocus);
        }
        if (newFocus != null) {
            process(newFocus);
        }
    }

    public static void startTrackingActivity(Activity activity) {
        MetadataViewObserver listener;
        // A second call for the same activity finds the stored observer, and because isTracking is
        // already true, it registers nothing.
        if (!observers.containsKey(activity.hashCode())) {
            listener = new MetadataViewObserver(activity);
            observers.put(activity.hashCode(), listener);
        } else {
            listener = observers.get(activity.hashCode());
        }
        if (!listener.isTracking.getAndSet(true)) {
            View rootView = null;
            Activity trackedActivity = listener.activityWeakReference.get();
            if (trackedActivity != null) {
                Window window = trackedActivity.getWindow();
                if (window != null) {
                    rootView = window.getDecorView().getRootView();
                }
            }
            if (rootView != null) {
                ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
                // A ViewTreeObserver that is no longer alive cannot take listeners, and isTracking
                // already being true means later calls will not try again.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnGlobalFocusChangeListener(listener);
                }
            }
        }
    }
}
