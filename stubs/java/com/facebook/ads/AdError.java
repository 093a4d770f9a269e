// Stand-in for Facebook Audience Network (can't be had as it comes): why an ad load failed.
package com.facebook.ads;

public class AdError {
    static final int NO_FILL = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
