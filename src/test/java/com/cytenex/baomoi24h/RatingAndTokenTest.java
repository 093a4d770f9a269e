/*
 * Robolectric tests of the rating prompt run on back press and of GCM token registration. back()
 * creates MainActivity and presses back once, which runs the rating check against the
 * apprate_prefs counters, and dialogAfterBack presets launch_count first so a test can reach the
 * dialog on demand. The token tests call the listener service's onNewToken and wait for the server
 * call, then read what the callback left in default preferences.
 */
package com.cytenex.baomoi24h;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.gcm.token.GcmTokenCallback;

import com.cytenex.baomoi24h.gcm.MyGcmListenerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import testutil.AppTest;

public class RatingAndTokenTest extends AppTest {
    /**
     * The rating preferences of the most recent activity, set by back().
     */
    private SharedPreferences rate;

    private MainActivity back() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        rate = a.getSharedPreferences("apprate_prefs", 0);
        // Runs queued start-up tasks before dialogs are reset, so only the back press's dialog
        // remains recorded.
        shadowOf(getMainLooper()).idle();
        ShadowAlertDialog.reset();
        a.onBackPressed();
        return a;
    }

    private AlertDialog dialogAfterBack(int countBefore) {
        // commit writes synchronously, so the check sees the preset count.
        rate.edit().putLong("launch_count", countBefore).commit();
        back();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Counts kept, dialog at the 3rd check, rate now opens the store and stops further checks. */
    @Test
    public void ratingDialogAtThirdLaunch() {
        back();
        back();
        // Two checks give launch_count 2 and record a first-launch time.
        assertEquals(2, rate.getLong("launch_count", 0));
        assertTrue(rate.getLong("date_firstlaunch", 0) > 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The third check shows the dialog.
        MainActivity a = back();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), store.getDataString());
        assertTrue(rate.getBoolean("dont_show_again", false));
        // With dont_show_again set, a check shows nothing and leaves launch_count at 3.
        back();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, rate.getLong("launch_count", 0));
    }

    /** Later and cancel restart the count, no thanks stops the dialog, a recorded crash skips the check. */
    @Test
    public void ratingButtonsAndCrashFlag() {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] passed = new Throwable[1];
        // Captures what reaches the default handler; the original is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed[0] = e);
        try {
            back();
            AlertDialog d = dialogAfterBack(2);
            // Neutral (later) resets launch_count to 0.
            d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(0, rate.getLong("launch_count", -1));
            // Cancelling resets the count as well.
            dialogAfterBack(2).cancel();
            shadowOf(getMainLooper()).idle();
            assertEquals(0, rate.getLong("launch_count", -1));
            // Negative (no thanks) stops further prompts.
            dialogAfterBack(2).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(getMainLooper()).idle();
            assertTrue(rate.getBoolean("dont_show_again", false));

            rate.edit().clear().commit();
            RuntimeException crash = new RuntimeException();
            // The default handler in place now records the crash flag and forwards the throwable
            // to the capturing handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, passed[0]);
            assertTrue(rate.getBoolean("pref_app_has_crashed", false));
            // With the crash flag set the check is skipped: no dialog, and the count stays at 2.
            assertNull(dialogAfterBack(2));
            assertEquals(2, rate.getLong("launch_count", 0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    private SharedPreferences sendToken(MyGcmListenerService s, String token) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(s);
        // Cleared first so only this send's outcome is read.
        p.edit().clear().commit();
        s.onNewToken(token);
        // Waits for the token request to finish before preferences are read.
        waitFor(() -> server.client().dispatcher().runningCallsCount() == 0);
        return p;
    }

    /** A new token is sent and kept under "gcmtoken". */
    @Test
    public void newTokenIsKept() {
        MyGcmListenerService s = Robolectric.buildService(MyGcmListenerService.class).create().get();
        // A nanoTime suffix makes the token unique per run.
        String token = "t3-" + System.nanoTime();
        s.onNewToken(token);
        waitFor(() -> token.equals(PreferenceManager.getDefaultSharedPreferences(s).getString("gcmtoken", null)));
    }

    /** Codes: "1" (known token) keeps it, "2" (empty token) keeps nothing, nor does a body that is not JSON. */
    @Test
    public void tokenCodes() {
        MyGcmListenerService s = Robolectric.buildService(MyGcmListenerService.class).create().get();
        String token = "t3-known-" + System.nanoTime();
        sendToken(s, token);
        // Sending the same token again gets code "1" and keeps it.
        assertEquals(token, sendToken(s, token).getString("gcmtoken", null));
        // An empty token gets code "2" and stores nothing.
        SharedPreferences p = sendToken(s, "");
        assertFalse(p.contains("gcmtoken"));
        // Calls the callback directly with a non-JSON body.
        new GcmTokenCallback(s, p, token).onResult("<html>error</html>");
        assertFalse(p.contains("gcmtoken"));
    }
}
