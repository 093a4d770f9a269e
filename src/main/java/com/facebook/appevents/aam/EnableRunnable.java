package com.facebook.appevents.aam;

import com.facebook.FacebookSdk;
import com.facebook.internal.AttributionIdentifiers;

public final class EnableRunnable implements Runnable {
    @Override
    public void run() {
        AttributionIdentifiers identifiers = AttributionIdentifiers.getAttributionIdentifiers(FacebookSdk.getApplicationContext());
        // Rules are loaded when identifiers are missing or tracking is not limited.
        if (!(identifiers != null && identifiers.limitTracking)) {
            MetadataIndexer.enabled.set(true);
            MetadataIndexer.updateRules();
        }
    }
}
