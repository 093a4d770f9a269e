// Stand-in for the Facebook SDK's app settings (as the app's code names them, F): the raw matching-rules JSON.
package com.facebook.internal;

public final class F {
    public String k;

    public F(String k) {
        this.k = k;
    }
}
