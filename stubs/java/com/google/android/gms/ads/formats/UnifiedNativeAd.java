// Stand-in for Google Mobile Ads (not served here): a native ad's text assets and icon.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Unlike the SDK's abstract class, this one is built directly from its assets, and its icon image
 * gives only a drawable.
 */
public class UnifiedNativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final NativeAd.Image icon;

    public UnifiedNativeAd(String headline, String body, String callToAction, final Drawable icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon == null ? null : new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return icon;
            }
        };
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
