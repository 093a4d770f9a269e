/*
 * Keeps the process-wide list of rules, built from a JSON object, that pair a name with keywords
 * and a value rule. updateRules rebuilds the list while holding the class lock. It then makes sure
 * UserDataStore is initialised and asks it to drop stored entries whose names match no rule.
 * getRules returns a copy under the same lock.
 */
package com.facebook.appevents.aam;

import com.facebook.appevents.UserDataStore;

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

public final class MetadataRule {

    /**
     * getRules() returns a copy, so later clear() or add() calls do not change a list already
     * handed out; it waits while updateRules reloads the rules.
     */
    public static List<MetadataRule> rules;

    /**
     * name is the JSON key, keyRules comes from splitting "k" and valRule is the "v" string.
     */
    public String name;
    public List<String> keyRules;
    public String valRule;

    static {
        rules = new ArrayList<>();
    }

    public MetadataRule(String eventName, List<String> keywords, String value) {
        this.name = eventName;
        this.keyRules = keywords;
        this.valRule = value;
    }

    public static synchronized List<MetadataRule> getRules() {
        return new ArrayList<>(rules);
    }

    public static synchronized void updateRules(String json) {
        try {
            // Clearing comes before parsing, so a malformed JSON string throws and leaves no rules
            // at all rather than the previous ones.
            rules.clear();
            constructRules(new JSONObject(json));

            if (!UserDataStore.initialized.get()) {
                // initAndWait blocks until the store is loaded before its map is read below; the
                // class lock is still held, so getRules callers wait as well.
                UserDataStore.initAndWait();
            }

            // A copy is iterated, so the loops below do not walk UserDataStore's own map.
            Map<String, String> predictedEvents = new HashMap<>(UserDataStore.internalHashedUserData);

            if (predictedEvents.isEmpty()) { return; }
            Set<String> setRules = new HashSet<>();
            for (MetadataRule rule : rules) {
                setRules.add(rule.name);
            }
            // Events that no longer have a rule are removed
            List<String> removeList = new ArrayList<>();
            // Example: rules named "r_email" and "r_phone" with stored keys "r_email" and "r_city"
            // give a removeList of ["r_city"].
            for (String key : predictedEvents.keySet()) {
                if (!setRules.contains(key)) {
                    removeList.add(key);
                }
            }
            if (!removeList.isEmpty()) {
                UserDataStore.removeRules(removeList);
            }
        } catch (JSONException e) {
            // no-op
        }
    }

    public static void constructRules(JSONObject jsonObject) {
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values that are not objects, such as top-level strings or arrays, are skipped.
                if (!(jsonObject.get(key) instanceof JSONObject)) { continue; }
                JSONObject json = jsonObject.getJSONObject(key);
                if (json.has("k") && json.has("v")) {
                    String keywords = json.getString("k");
                    String value = json.getString("v");
                    // Example: {"e":{"k":"email,mail","v":"x"}} becomes a rule "e" with keywords
                    // ["email","mail"]. Spaces after the commas are kept, and an empty k or v
                    // gives no rule. A JSONException stops the loop, keeping the rules already
                    // added.
                    if (!keywords.isEmpty() && !value.isEmpty()) {
                        MetadataRule rule = new MetadataRule(key, Arrays.asList(keywords.split(",")), value);
                        rules.add(rule);
                    }
                }
            }
        } catch (JSONException e) {
            // no-op
        }
    }
}
