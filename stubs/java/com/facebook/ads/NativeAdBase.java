// Stand-in for Facebook Audience Network (can't be had as it comes): the native ad base, with the media cache choice.
package com.facebook.ads;

public abstract class NativeAdBase {
    public enum MediaCacheFlag {
        NONE, ALL
    }
}
