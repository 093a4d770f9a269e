package com.facebook.appevents.a;

import c.c.v;

public final class a_2 implements Runnable {
    @Override
    public void run() {
        com.facebook.internal.c_2 settings = com.facebook.internal.c_2.a(v.c());
        // Rules are loaded when settings are missing or their f field is false.
        if (!(settings != null && settings.f)) {
            b_2.b.set(true);
            b_2.a();
        }
    }
}
