// Stand-in for the Facebook SDK's app settings store: reads the settings kept for an app id.
package com.facebook.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.FacebookSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings are kept in the SharedPreferences file "com.facebook.internal.preferences.APP_SETTINGS", under the key
 * "com.facebook.internal.APP_SETTINGS." + app id, as a JSON object whose "matching_rules" member holds the matching
 * rules (a JSON string or object), for example {"matching_rules":{"buy":{"k":"pay,order","v":"x"}}}. No settings
 * server is reached here.
 */
public final class FetchedAppSettingsManager {
    private static final String PREFERENCES = "com.facebook.internal.preferences.APP_SETTINGS";
    private static final String KEY_PREFIX = "com.facebook.internal.APP_SETTINGS.";
    private static final String RULES = "matching_rules";

    private FetchedAppSettingsManager() {
    }

    // The stored settings for the app id, or null when none (or none readable) are stored
    public static FetchedAppSettings queryAppSettings(String appId, boolean forceFetch) {
        SharedPreferences preferences = FacebookSdk.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY_PREFIX + appId, null);
        if (stored == null) {
            return null;
        }
        try {
            return new FetchedAppSettings(new JSONObject(stored).optString(RULES, null));
        } catch (JSONException e) {
            Utility.logd(FetchedAppSettingsManager.class.getName(), e);
            return null;
        }
    }
}
