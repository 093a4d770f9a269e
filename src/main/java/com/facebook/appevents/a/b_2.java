package com.facebook.appevents.a;

import android.app.Activity;

import c.c.v;

import com.facebook.internal.F;
import com.facebook.internal.K;
import com.facebook.internal.aa;

import java.util.concurrent.atomic.AtomicBoolean;

public final class b_2 {
    public static final String a;
    /**
     * Set once rule loading has started; a(Activity) does nothing until then.
     */
    public static final AtomicBoolean b;

    static {
        a = "com.facebook.appevents.a.b";
        b = new AtomicBoolean(false);
    }

    /**
     * Attaches the focus listener only when enabled and at least one rule is loaded. Any exception
     * is ignored.
     */
    public static void a(Activity activity) {
        try {
            if (b.get()) {
                if (!d_2.a().isEmpty()) {
                    f_2.a(activity);
                }
            }
        } catch (Exception ignored) {
        }
    }

    // Runs the settings check on the SDK executor
    public static void b() {
        try {
            v.j().execute(new a_2());
        } catch (Exception e) {
            aa.a(a, e);
        }
    }

    /**
     * If the settings or their rules JSON are absent, loading is skipped and the current rules
     * stay.
     */
    public static void a() {
        F settings = K.a(v.d(), false);
        if (settings != null) {
            String rulesJson = settings.k;
            if (rulesJson != null) {
                d_2.a(rulesJson);
            }
        }
    }
}
