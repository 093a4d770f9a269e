/*
 * Robolectric tests of Facebook SDK automatic advanced matching: rules parsed from JSON, matching
 * field indicators and values, and the view observer that stores matched text in UserDataStore.
 * App writes two rules into the SDK's stored app settings before the SDK starts, so the end-to-end
 * test picks them up at start-up. The other tests set rules directly with updateRules and read
 * internalHashedUserData to see which rule names were stored.
 */
package com.facebook.appevents.aam;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytenex.baomoi24h.MyApplication;
import com.cytenex.baomoi24h.R;
import com.facebook.FacebookSdk;
import com.facebook.appevents.UserDataStore;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import testutil.AppTest;

public class MatchingTest extends AppTest {
    /**
     * Rule em uses keyword mail and an address pattern; rule ph uses keyword phone and a digits
     * pattern.
     */
    static final String RULES = "{\"em\":{\"k\":\"mail\",\"v\":\"\\\\w+@\\\\w+\\\\.com\"},\"ph\":{\"k\":\"phone\",\"v\":\"[0-9]+\"}}";

    /** The app with matching rules stored in its settings before it starts. */
    public static class App extends MyApplication {
        @Override
        public void onCreate() {
            // Indexing is disabled and rules cleared so the only rules are those read from the
            // settings written below.
            MetadataIndexer.enabled.set(false);
            MetadataRule.rules.clear();
            getSharedPreferences("com.facebook.internal.preferences.APP_SETTINGS", 0).edit().putString(
                    "com.facebook.internal.APP_SETTINGS." + getString(R.string.facebook_app_id),
                    "{\"matching_rules\":" + RULES + "}").commit();
            // super.onCreate starts the SDK after the settings are in place.
            super.onCreate();
        }
    }

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static <T extends TextView> T add(Activity a, T view, String hint, String text) {
        view.setHint(hint);
        view.setText(text);
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(view);
        return view;
    }

    /** Text typed into a field with a rule's keyword in its hint is stored under the rule when focus leaves. */
    @Test
    @Config(application = App.class)
    public void typedTextMatchingRuleIsReported() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        // Blocks until a task on the SDK executor has run, giving it time to work through
        // start-up.
        FacebookSdk.getExecutor().execute(started::countDown);
        started.await();
        Activity a = activity();
        EditText mail = add(a, new EditText(a), "Your E-Mail", null);
        EditText name = add(a, new EditText(a), "Name", null);
        mail.requestFocus();
        // The hint holds the keyword mail and the text matches em's pattern.
        mail.setText("ann@site.com");
        // Moving focus away from the field triggers processing.
        name.requestFocus();
        assertTrue(a.getSharedPreferences("com.facebook.appevents.UserDataStore", 0).contains("em"));
    }

    /** MetadataRule.updateRules(json): bad entries skipped, keywords split, stale stored keys pruned, invalid JSON clears. */
    @Test
    public void rulesFromJson() {
        // Marked initialized so the store is used as set here.
        UserDataStore.initialized.set(true);
        UserDataStore.internalHashedUserData.clear();
        UserDataStore.internalHashedUserData.put("old", "h");
        UserDataStore.internalHashedUserData.put("d", "h");
        // a is not an object, b lacks v, c lacks k, e has an empty k and f an empty v, so only d
        // is kept.
        MetadataRule.updateRules("{\"a\":1,\"b\":{\"k\":\"x\"},\"c\":{\"v\":\"x\"},\"e\":{\"k\":\"\",\"v\":\"x\"},\"f\":{\"k\":\"x\",\"v\":\"\"},"
                + "\"d\":{\"k\":\"p, q\",\"v\":\"z\"}}");
        assertEquals(1, MetadataRule.getRules().size());
        MetadataRule rule = MetadataRule.getRules().get(0);
        // Keywords split on commas without trimming, giving "p" and " q".
        assertEquals(Arrays.asList("d", Arrays.asList("p", " q"), "z"), Arrays.asList(rule.name, rule.keyRules, rule.valRule));
        // Stored key old has no rule and is pruned; d keeps its value.
        assertEquals(Collections.singleton("d"), UserDataStore.internalHashedUserData.keySet());
        // Invalid JSON clears all rules.
        MetadataRule.updateRules("{");
        assertTrue(MetadataRule.getRules().isEmpty());
    }

    /** MetadataMatcher: full regex match; indicators hold a keyword, else other views' texts under the root do. */
    @Test
    public void textMatching() {
        assertTrue(MetadataMatcher.matchValue("a@b.com", "\\w+@\\w+\\.com"));
        assertFalse(MetadataMatcher.matchValue("a@b.com!", "\\w+@\\w+\\.com"));
        // "(" is not a valid pattern, and matchValue returns false rather than throwing.
        assertFalse(MetadataMatcher.matchValue("(", "("));
        Activity a = activity();
        EditText e = add(a, new EditText(a), "E-Mail", null);
        e.setContentDescription("Desc");
        e.setId(android.R.id.text1);
        // Lower-cased hint, content description and the id's resource entry name.
        assertEquals(Arrays.asList("e-mail", "desc", "text1"), MetadataMatcher.getCurrentViewIndicators(e));
        // A generated id has no resource name, so only hint and description remain.
        e.setId(View.generateViewId());
        // " MAIL " is trimmed and compared ignoring case; the empty keyword matches nothing, as
        // the phone case shows.
        assertTrue(MetadataMatcher.matchIndicator(MetadataMatcher.getCurrentViewIndicators(e), Arrays.asList("", " MAIL ")));
        assertFalse(MetadataMatcher.matchIndicator(MetadataMatcher.getCurrentViewIndicators(e), Arrays.asList("", "phone")));
        MetadataRule.updateRules(RULES);
        UserDataStore.internalHashedUserData.clear();
        add(a, new TextView(a), null, "Phone number");
        // The field has no hint, so the sibling text under the root supplies the phone keyword and
        // 12345 matches ph.
        new MetadataViewObserver(a).processEditText(add(a, new EditText(a), null, "12345"));
        assertEquals(Collections.singleton("ph"), UserDataStore.internalHashedUserData.keySet());
    }

    /** MetadataViewObserver skips empty, already handled and over-100-character texts; only EditTexts are processed. */
    @Test
    public void skippedTexts() {
        Activity a = activity();
        // One rule with keyword x that accepts any value.
        MetadataRule.updateRules("{\"any\":{\"k\":\"x\",\"v\":\".*\"}}");
        UserDataStore.internalHashedUserData.clear();
        MetadataViewObserver listener = new MetadataViewObserver(a);
        // Blank text is skipped.
        EditText e = add(a, new EditText(a), "x", "  ");
        listener.processEditText(e);
        // 101 characters are over the limit and skipped.
        e.setText("a".repeat(101));
        listener.processEditText(e);
        // A plain TextView is not processed.
        listener.process(add(a, new TextView(a), "x", "y"));
        assertTrue(UserDataStore.internalHashedUserData.isEmpty());
        // Exactly 100 characters are accepted.
        e.setText("a".repeat(100));
        listener.processEditText(e);
        assertTrue(UserDataStore.internalHashedUserData.containsKey("any"));
        UserDataStore.internalHashedUserData.clear();
        // The same text again is skipped as already handled.
        listener.processEditText(e);
        assertTrue(UserDataStore.internalHashedUserData.isEmpty());
    }
}
