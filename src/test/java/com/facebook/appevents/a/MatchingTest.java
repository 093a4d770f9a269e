package com.facebook.appevents.a;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import c.c.v;

import com.cytenex.baomoi24h.MyApplication;
import com.cytenex.baomoi24h.R;
import com.facebook.appevents.D;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import testutil.AppTest;

public class MatchingTest extends AppTest {
    static final String RULES = "{\"em\":{\"k\":\"mail\",\"v\":\"\\\\w+@\\\\w+\\\\.com\"},\"ph\":{\"k\":\"phone\",\"v\":\"[0-9]+\"}}";

    /** The app with matching rules stored in its settings before it starts. */
    public static class App extends MyApplication {
        @Override
        public void onCreate() {
            b_2.b.set(false);
            d_2.a.clear();
            getSharedPreferences("com.facebook.internal.preferences.APP_SETTINGS", 0).edit().putString(
                    "com.facebook.internal.APP_SETTINGS." + getString(R.string.facebook_app_id),
                    "{\"matching_rules\":" + RULES + "}").commit();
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

    /** Job 17: text typed into a field with a rule's keyword in its hint is stored under the rule when focus leaves. */
    @Test
    @Config(application = App.class)
    public void typedTextMatchingRuleIsReported() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        v.j().execute(started::countDown);
        started.await();
        Activity a = activity();
        EditText mail = add(a, new EditText(a), "Your E-Mail", null);
        EditText name = add(a, new EditText(a), "Name", null);
        mail.requestFocus();
        mail.setText("ann@site.com");
        name.requestFocus();
        assertTrue(a.getSharedPreferences("com.facebook.appevents.UserDataStore", 0).contains("em"));
    }

    /** d_2.a(json): bad entries skipped, keywords split, stale stored keys pruned, invalid JSON clears. */
    @Test
    public void rulesFromJson() {
        D.c_4.set(true);
        D.e.clear();
        D.e.put("old", "h");
        D.e.put("d", "h");
        d_2.a("{\"a\":1,\"b\":{\"k\":\"x\"},\"c\":{\"v\":\"x\"},\"e\":{\"k\":\"\",\"v\":\"x\"},\"f\":{\"k\":\"x\",\"v\":\"\"},"
                + "\"d\":{\"k\":\"p, q\",\"v\":\"z\"}}");
        assertEquals(1, d_2.a().size());
        d_2 rule = d_2.a().get(0);
        assertEquals(Arrays.asList("d", Arrays.asList("p", " q"), "z"), Arrays.asList(rule.b, rule.c, rule.d));
        assertEquals(Collections.singleton("d"), D.e.keySet());
        d_2.a("{");
        assertTrue(d_2.a().isEmpty());
    }

    /** c_2: full regex match; indicators hold a keyword, else other views' texts under the root do. */
    @Test
    public void textMatching() {
        assertTrue(c_2.a("a@b.com", "\\w+@\\w+\\.com"));
        assertFalse(c_2.a("a@b.com!", "\\w+@\\w+\\.com"));
        assertFalse(c_2.a("(", "("));
        Activity a = activity();
        EditText e = add(a, new EditText(a), "E-Mail", null);
        e.setContentDescription("Desc");
        e.setId(android.R.id.text1);
        assertEquals(Arrays.asList("e-mail", "desc", "text1"), c_2.a(e));
        e.setId(View.generateViewId());
        assertTrue(c_2.a(c_2.a(e), Arrays.asList("", " MAIL ")));
        assertFalse(c_2.a(c_2.a(e), Arrays.asList("", "phone")));
        d_2.a(RULES);
        D.e.clear();
        add(a, new TextView(a), null, "Phone number");
        new f_2(a).b(add(a, new EditText(a), null, "12345"));
        assertEquals(Collections.singleton("ph"), D.e.keySet());
    }

    /** f_2 skips empty, already handled and over-100-character texts; only EditTexts are processed. */
    @Test
    public void skippedTexts() {
        Activity a = activity();
        d_2.a("{\"any\":{\"k\":\"x\",\"v\":\".*\"}}");
        D.e.clear();
        f_2 listener = new f_2(a);
        EditText e = add(a, new EditText(a), "x", "  ");
        listener.b(e);
        e.setText("a".repeat(101));
        listener.b(e);
        listener.a(add(a, new TextView(a), "x", "y"));
        assertTrue(D.e.isEmpty());
        e.setText("a".repeat(100));
        listener.b(e);
        assertTrue(D.e.containsKey("any"));
        D.e.clear();
        listener.b(e);
        assertTrue(D.e.isEmpty());
    }
}
