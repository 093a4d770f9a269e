// Stand-in for the Facebook SDK's user data store (as the app's code names it, D): matched values, hashed, in preferences.
package com.facebook.appevents;

import android.content.Context;
import android.content.SharedPreferences;

import c.c.v;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class D {
    private static final String PREFERENCES = "com.facebook.appevents.UserDataStore";

    // Set once the store has been loaded into e
    public static AtomicBoolean c_4 = new AtomicBoolean(false);
    // The stored (hashed) values by key
    public static Map<String, String> e = new ConcurrentHashMap<>();

    private D() {
    }

    // Loads the stored values into e
    public static void a() {
        e.clear();
        for (Map.Entry<String, ?> entry : preferences().getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                e.put(entry.getKey(), (String) entry.getValue());
            }
        }
        c_4.set(true);
    }

    public static void a(List<String> keys) {
        SharedPreferences.Editor editor = preferences().edit();
        for (String key : keys) {
            e.remove(key);
            editor.remove(key);
        }
        editor.apply();
    }

    // Stores each value as the SHA-256 hex of its trimmed, lowercased text
    public static void b(Map<String, String> values) {
        SharedPreferences.Editor editor = preferences().edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String hash = sha256(entry.getValue().trim().toLowerCase(Locale.ROOT));
            e.put(entry.getKey(), hash);
            editor.putString(entry.getKey(), hash);
        }
        editor.apply();
    }

    private static SharedPreferences preferences() {
        return v.c().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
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
