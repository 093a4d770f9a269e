package testutil;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.ui.BaseActivity;
import app.util.HttpClientHolder;

import com.cytenex.baomoi24h.MainActivity;
import com.cytenex.baomoi24h.model.Config;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the app's tests: the app's HTTP and the update feed go to the news API stand-in, as in the start command. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static NewsApiServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = NewsApiServer.start(new File("stubs/data"));
        }
        HttpClientHolder.instance = new HttpClientHolder();
        HttpClientHolder.instance.client = server.client();
        server.routeHttps();
    }

    @After
    public void resetProcessState() throws Exception {
        // Each test is a new process for the app: Picasso's singleton and the app's statics and the kill timer do not carry over.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Config.instance = null;
        MainActivity.nightViewEnabled = false;
        MainActivity.nativeAdsManagerStatic = null;
        if (BaseActivity.killTimer != null) {
            BaseActivity.killTimer.interrupt();
        }
    }

    /** The colour of a view's plain colour background. */
    public static int bg(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /** Runs the main looper until the condition holds (network callbacks arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
