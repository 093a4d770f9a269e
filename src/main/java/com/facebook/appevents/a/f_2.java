package com.facebook.appevents.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;

import com.facebook.appevents.D;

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
 * passes the matches to D.b.
 */
public final class f_2 implements ViewTreeObserver.OnGlobalFocusChangeListener {
    /**
     * Keyed by activity hashCode; a repeat call for the same activity reuses its listener.
     */
    public static final Map<Integer, f_2> a;

    /**
     * Guards registration so this listener is added to the view tree at most once.
     */
    public AtomicBoolean e;
    /**
     * Held weakly so the listener does not keep the activity alive.
     */
    public WeakReference<Activity> d;
    public final Set<String> b = new HashSet<>(); // Cache of previously processed texts
    public final Handler c;

    static {
        f_2.class.getCanonicalName();
        a = new HashMap<>();
    }

    public f_2(Activity activity) {
        d = new WeakReference<>(activity);
        c = new Handler(Looper.getMainLooper());
        e = new AtomicBoolean(false);
    }

    // Processes the text of the given view on behalf of the listener
    public static void a(f_2 listener, View view) {
        listener.b(view);
    }

    // Runs on the main thread, posting there when called from another thread
    public final void a(final View view) {
        Runnable runnable = new e_2(this, view);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            c.post(runnable);
        }
    }

    public final void b(View view) {
        // The view must be an EditText; any other view fails this cast.
        String text = ((EditText) view).getText().toString().trim();
        // Skips empty text, text this listener has already handled, and text over 100 characters,
        // so a 101-character entry is never matched.
        if (text.isEmpty() || b.contains(text) || text.length() > 100) {
            return;
        }
        // Recorded before matching, so the same text is not evaluated again even if no rule
        // matches.
        b.add(text);
        Map<String, String> matchedEvents = new HashMap<>();
        List<String> buttonText = null; // Simple lazy loading
        List<String> viewText = null;
        for (d_2 rule : d_2.a()) {
            if (c_2.a(text, rule.d)) {
                // Button text is gathered once, on the first rule whose value matches, and reused
                // for later rules.
                if (buttonText == null) {
                    buttonText = c_2.a(view);
                }
                // A keyword match on the button text is enough, and the wider view search is
                // skipped for this rule.
                if (c_2.a(buttonText, new ArrayList<>(rule.c))) {
                    matchedEvents.put(rule.b, text);
                    continue;
                }
                // Text from every other view under the root is gathered once; the focused view
                // itself is left out.
                if (viewText == null) {
                    viewText = new ArrayList<>();
                    ViewGroup rootView = com.facebook.appevents.b.a.e_2.i(view);
                    // Without a root, viewText stays an empty list and is not rebuilt for later
                    // rules.
                    if (rootView == null) { continue; }
                    for (View v : com.facebook.appevents.b.a.e_2.b(rootView)) {
                        if (view != v) {
                            viewText.addAll(c_2.b(v));
                        }
                    }
                }
                if (c_2.a(viewText, new ArrayList<>(rule.c))) {
                    matchedEvents.put(rule.b, text);
                }
            }
        }
        // Called even when nothing matched, with an empty map.
        D.b(matchedEvents);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Both the field losing focus and the one gaining it are checked, so text is caught when
        // the user leaves a field.
        if (oldFocus != null) {
            a(oldFocus);
        }
        if (newFocus != null) {
            a(newFocus);
        }
    }

    public static void a(Activity activity) {
        f_2 listener;
        if (!a.containsKey(activity.hashCode())) {
            listener = new f_2(activity);
            a.put(activity.hashCode(), listener);
        } else {
            listener = a.get(activity.hashCode());
        }
        // getAndSet lets only the first call per listener register it. If the activity is gone or
        // its tree is not alive, the flag stays set and registration is not retried.
        if (!listener.e.getAndSet(true)) {
            View rootView = null;
            Activity trackedActivity = listener.d.get();
            if (trackedActivity != null) {
                Window window = trackedActivity.getWindow();
                if (window != null) {
                    rootView = window.getDecorView().getRootView();
                }
            }
            if (rootView != null) {
                ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnGlobalFocusChangeListener(listener);
                }
            }
        }
    }
}
