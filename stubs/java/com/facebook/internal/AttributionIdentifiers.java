// Stand-in for the Facebook SDK's advertising identifiers: no ad-id provider here.
package com.facebook.internal;

import android.content.Context;

public final class AttributionIdentifiers {
    // Whether the user limited ad tracking
    public boolean limitTracking;

    // Nothing here holds an advertising id or a tracking limit, so none is set: limitTracking stays false
    public static AttributionIdentifiers getAttributionIdentifiers(Context context) {
        return new AttributionIdentifiers();
    }
}
