// Stand-in for the Facebook SDK's user data store: matched values, hashed, in preferences.
package com.facebook.appevents;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.FacebookSdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UserDataStore {
    private static final String PREFERENCES = "com.facebook.appevents.UserDataStore";

    // Set once the store has been loaded into internalHashedUserData
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    // The stored (hashed) values by key
    public static Map<String, String> internalHashedUserData = new ConcurrentHashMap<>();

    private UserDataStore() {
    }

    // Loads the stored values into internalHashedUserData
    public static void initAndWait() {
        internalHashedUserData.clear();
        for (Map.Entry<String, ?> entry : preferences().getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                internalHashedUserData.put(entry.getKey(), (String) entry.getValue());
            }
        }
        initialized.set(true);
    }

    public static void removeRules(List<String> keys) {
        SharedPreferences.Editor editor = preferences().edit();
        for (String key : keys) {
            internalHashedUserData.remove(key);
            editor.remove(key);
        }
        editor.apply();
    }

    // Stores each value as the SHA-256 hex of its trimmed, lowercased text
    public static void setInternalUd(Map<String, String> values) {
        SharedPreferences.Editor editor = preferences().edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String hash = sha256(entry.getValue().trim().toLowerCase(Locale.ROOT));
            internalHashedUserData.put(entry.getKey(), hash);
            editor.putString(entry.getKey(), hash);
        }
        editor.apply();
    }

    private static SharedPreferences preferences() {
        return FacebookSdk.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
