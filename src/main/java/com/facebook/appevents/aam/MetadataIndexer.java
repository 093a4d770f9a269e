/*
 * Gates the text-field matching. enable queues EnableRunnable on the SDK executor, which sets
 * enabled and calls updateRules unless tracking is limited. updateRules hands the raw rules JSON
 * from the app settings to MetadataRule. onActivityResumed starts tracking an activity only after
 * enabled is set and at least one rule exists.
 */
package com.facebook.appevents.aam;

import android.app.Activity;

import com.facebook.FacebookSdk;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.Utility;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MetadataIndexer {
    public static final String TAG;
    /**
     * Set once rule loading has started; onActivityResumed does nothing until then.
     */
    public static final AtomicBoolean enabled;

    static {
        TAG = MetadataIndexer.class.getCanonicalName();
        enabled = new AtomicBoolean(false);
    }

    public static void onActivityResumed(Activity activity) {
        // Any exception from the rule lookup or from tracking is swallowed, so a resume never
        // fails because of matching.
        try {
            if (enabled.get()) {
                if (!MetadataRule.getRules().isEmpty()) {
                    MetadataViewObserver.startTrackingActivity(activity);
                }
            }
        } catch (Exception ignored) {
        }
    }

    // Runs the settings check on the SDK executor
    public static void enable() {
        try {
            FacebookSdk.getExecutor().execute(new EnableRunnable());
        } catch (Exception e) {
            Utility.logd(TAG, e);
        }
    }

    public static void updateRules() {
        FetchedAppSettings settings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false);
        if (settings != null) {
            String rulesJson = settings.rawAamRules;
            // When there are no settings or no rules JSON, MetadataRule.updateRules is not called.
            if (rulesJson != null) {
                MetadataRule.updateRules(rulesJson);
            }
        }
    }
}
