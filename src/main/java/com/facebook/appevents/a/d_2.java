package com.facebook.appevents.a;

import com.facebook.appevents.D;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class d_2 {

    /**
     * a() returns a copy, so later clear() or add() calls do not change a list already handed out;
     * it waits while a(String) reloads the rules.
     */
    public static List<d_2> a;

    public String b;
    public List<String> c;
    public String d;

    static {
        d_2.class.getCanonicalName();
        a = new ArrayList<>();
    }

    public d_2(String eventName, List<String> keywords, String value) {
        this.b = eventName;
        this.c = keywords;
        this.d = value;
    }

    public static synchronized List<d_2> a() {
        return new ArrayList<>(a);
    }

    public static synchronized void a(String json) {
        try {
            // Cleared first, so invalid JSON leaves no rules instead of the old ones.
            a.clear();
            a(new JSONObject(json));

            if (!D.c_4.get()) {
                D.a();
            }

            Map predictedEvents = new HashMap<>(D.e);

            // With nothing stored, there is nothing to prune.
            if (predictedEvents.isEmpty()) { return; }
            Set setRules = new HashSet();
            for (d_2 rule : a) {
                setRules.add(rule.b);
            }
            // Events that no longer have a rule are removed
            List<String> removeList = new ArrayList<>();
            for (String key : (Set<String>) predictedEvents.keySet()) {
                if (!setRules.contains(key)) {
                    removeList.add(key);
                }
            }
            if (!removeList.isEmpty()) {
                D.a(removeList);
            }
        } catch (JSONException e) {
            // no-op
        }
    }

    /**
     * Each top-level key is an event name. Its object needs non-empty "k" and "v" strings, and "k"
     * is split on commas. For example, {"buy":{"k":"pay,order","v":"x"}} gives rule "buy" with
     * keywords [pay, order].
     */
    public static void a(JSONObject jsonObject) {
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Non-object values are skipped. A JSONException stops the loop but keeps the
                // rules already added.
                if (!(jsonObject.get(key) instanceof JSONObject)) { continue; }
                JSONObject json = jsonObject.getJSONObject(key);
                if (json.has("k") && json.has("v")) {
                    String keywords = json.getString("k");
                    String value = json.getString("v");
                    if (!keywords.isEmpty() && !value.isEmpty()) {
                        d_2 rule = new d_2(key, Arrays.asList(keywords.split(",")), value);
                        a.add(rule);
                    }
                }
            }
        } catch (JSONException e) {
            // no-op
        }
    }
}
