/*
 * Robolectric tests of MainActivity and what it starts: action bar and drawer titles, the tab
 * count, remote config, the update-check counter, night mode across screens, the back-press exit
 * flow with its rating check, update and promo dialogs, and the kill timer tied to pause and
 * resume. Each launch builds a fresh activity, and several tests depend on preferences written by
 * earlier creations in the same test, so the order of launches is part of what they assert.
 */
package com.cytenex.baomoi24h;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.ActionBarContainer;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseActivity;
import app.ui.KillTimerThread;
import app.ui.article.ArticleListFragment;

import com.cytenex.baomoi24h.model.Article;
import com.cytenex.baomoi24h.model.Config;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import testutil.AppTest;

public class MainScreenTest extends AppTest {
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Menu menu(MainActivity a) {
        // The drawer's NavigationView menu, used to read and trigger its items.
        return ((NavigationView) a.findViewById(R.id.cc7feaf9ab79f077d28fb74420ea1c6d)).getMenu();
    }

    /** Title, drawer items, 13 tabs, config, update check on every second creation. */
    @Test
    public void start() {
        // the update check's tasks are held, not run, to count them
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTask work is added to the list and never executed, so its size counts started
        // update checks.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        MainActivity a = launch();
        assertEquals("\u0110o\u0323c Ba\u0301o", a.getSupportActionBar().getTitle());
        assertEquals("Phi\u00ean ba\u0309n 1.0", menu(a).findItem(R.id.c23bc673472aca3e99080ccc9c3305c8).getTitle().toString());
        assertEquals("Ch\u00ea\u0301 \u0111\u00f4\u0323 \u0111o\u0323c ban \u0111\u00eam",
                menu(a).findItem(R.id.c7c4a57735ba7545d7bafeaaaf4190c6).getTitle().toString());
        assertEquals(13, ((TabLayout) a.findViewById(R.id.f6a4532bead9db91ccaef12a0dfbb14b)).getTabCount());
        // Config is filled in asynchronously after creation.
        waitFor(() -> Config.instance != null);
        assertEquals(3, Config.instance.list_banner_try);
        // No check on the first creation, one on the second, none on the third; the stored counter
        // reads 4 after these three creations.
        assertEquals(0, tasks.size());
        launch();
        assertEquals(1, tasks.size());
        launch();
        assertEquals(1, tasks.size());
        assertEquals(4, a.getSharedPreferences("com_cytenex_baomoi24h_updateapp", 0).getInt("count", 0));
    }

    /** The drawer item saves night mode and restarts; the next creation uses night layouts everywhere. */
    @Test
    public void nightMode() throws Exception {
        MainActivity a = launch();
        // Fires the night-mode drawer item as a tap would.
        menu(a).performIdentifierAction(R.id.c7c4a57735ba7545d7bafeaaaf4190c6, 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("setting_is_night_view", false));
        // The activity restarts itself with an intent to MainActivity.
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity n = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        int black = a.getResources().getColor(R.color.black);
        // Under night layouts the drawer root's background is black.
        assertEquals(black, bg(n.findViewById(R.id.bfcfc6078596954a72c2b86b05ba754c)));
        assertEquals("Ch\u00ea\u0301 \u0111\u00f4\u0323 \u0111o\u0323c ban nga\u0300y",
                menu(n).findItem(R.id.c7c4a57735ba7545d7bafeaaaf4190c6).getTitle().toString());
        ArticleListFragment f = (ArticleListFragment) n.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> f.items.size() > 0);
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        // Measuring and laying out the list makes it bind rows so their backgrounds can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(black, bg(list.getChildAt(0)));
        Article art = new Article();
        art.content = "<p>x</p>";
        // Content is set so the viewer renders without a text request.
        ViewArticleActivity v = Robolectric.buildActivity(ViewArticleActivity.class,
                new Intent(n, ViewArticleActivity.class).putExtra("article", art)).setup().get();
        assertEquals(black, bg((View) v.findViewById(R.id.content_layout).getParent()));
        ListViewedArticleActivity l = Robolectric.buildActivity(ListViewedArticleActivity.class).setup().get();
        // ActionBarContainer has no getter for its background, so the private field is read by
        // reflection.
        Field bar = ActionBarContainer.class.getDeclaredField("mBackground");
        bar.setAccessible(true);
        assertEquals(a.getResources().getColor(R.color.d510756a1b4f1446e87bd8b63d821766),
                ((ColorDrawable) bar.get(l.findViewById(R.id.action_bar_container))).getColor());
    }

    /** Back closes the drawer, then toast and rating check, second back leaves, 2 s resets. */
    @Test
    public void back() {
        MainActivity a = launch();
        DrawerLayout d = a.findViewById(R.id.bfcfc6078596954a72c2b86b05ba754c);
        // Opened without animation so the drawer is open at once.
        d.openDrawer(GravityCompat.START, false);
        a.onBackPressed();
        // Idling a second and computing scroll lets the close animation finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        d.computeScroll();
        shadowOf(getMainLooper()).idle();
        assertFalse(d.isDrawerOpen(GravityCompat.START));
        // A back that only closes the drawer does not arm the exit.
        assertFalse(a.backPressedOnce);
        a.onBackPressed();
        // The first back that reaches the exit path shows the toast and runs the rating check,
        // which raises launch_count to 1.
        assertEquals("\u00c2\u0301n Back l\u00e2\u0300n n\u01b0\u0303a \u0111\u00ea\u0309 thoa\u0301t \u01b0\u0301ng du\u0323ng",
                ShadowToast.getTextOfLatestToast());
        assertEquals(1, a.getSharedPreferences("apprate_prefs", 0).getLong("launch_count", 0));
        // After 2 s the flag resets, so the next back is again a first press.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(a.backPressedOnce);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // Two backs inside the window finish the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** The second creation fetches the update feed and shows its notice; its button opens the store page. */
    @Test
    public void updateNotice() throws Exception {
        launch();
        // Only the second creation fetches the update feed.
        MainActivity a = launch();
        waitFor(() -> notice() != null);
        // Reads the stub feed file so expectations match the data the server serves.
        JSONObject feed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/update.json")), StandardCharsets.UTF_8));
        android.app.AlertDialog dlg = notice();
        assertEquals(feed.getString("txt"), shadowOf(dlg).getMessage().toString());
        dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=" + feed.getString("package"),
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** The shown alert dialog that is not the list's progress dialog. */
    private static android.app.AlertDialog notice() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it is excluded explicitly.
            if (d instanceof android.app.AlertDialog && !(d instanceof ProgressDialog)) return (android.app.AlertDialog) d;
        }
        return null;
    }

    /** The update feed's JSON shows the update dialog, the promo dialog for a missing package, or none. */
    @Test
    public void updateDialogs() {
        MainActivity a = launch();
        String[] json = {"{update:1,package:'p',txt:'U',promo:1,promo_txt:'P',promo_pkg:'no.such'}",
                "{update:0,package:'p',txt:'U',promo:1,promo_txt:'P',promo_pkg:'no.such'}",
                "{update:0,package:'p',txt:'U',promo:1,promo_txt:'P',promo_pkg:'" + a.getPackageName() + "'}",
                "{update:1,package:'p',promo:1,promo_txt:'P',promo_pkg:'no.such'}"};
        // Update on shows txt; update off with a promo for an uninstalled package shows promo_txt;
        // a promo for the app's own installed package shows nothing; update on without txt shows
        // nothing.
        String[] shown = {"U", "P", null, null};
        for (int i = 0; i < json.length; i++) {
            // Reset so getLatestAlertDialog sees only this iteration's dialog.
            ShadowAlertDialog.reset();
            // The inner task is bound to a; setting jsonString and calling onPostExecute directly
            // skips the network.
            MainActivity.InfoUpdate task = a.new InfoUpdate();
            task.jsonString = json[i];
            task.onPostExecute(null);
            android.app.AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(shown[i], dlg == null ? null : shadowOf(dlg).getMessage().toString());
        }
    }

    /** A pause starts the kill timer, a resume stops it. */
    @Test
    public void killTimer() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing starts the static kill timer thread.
        c.pause();
        Thread t = BaseActivity.killTimer;
        assertTrue(t instanceof KillTimerThread && t.isAlive());
        c.resume();
        // Resuming clears the static reference and the thread has ended.
        assertNull(BaseActivity.killTimer);
        assertFalse(t.isAlive());
    }
}
