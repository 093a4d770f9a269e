// Stand-in for the Facebook SDK's app settings: the raw matching-rules JSON.
package com.facebook.internal;

public final class FetchedAppSettings {
    public String rawAamRules;

    public FetchedAppSettings(String rawAamRules) {
        this.rawAamRules = rawAamRules;
    }
}
