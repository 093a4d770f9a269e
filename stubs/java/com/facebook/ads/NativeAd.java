// Stand-in for Facebook Audience Network (can't be had as it comes): a native ad, its texts naming its placement and place.
package com.facebook.ads;

public class NativeAd extends NativeAdBase {
    final String title;
    final String description;
    final String callToAction;

    NativeAd(String placementId, int number, int count) {
        title = placementId + " #" + number;
        description = "Ad " + number + " of " + count;
        callToAction = "Open";
    }
}
