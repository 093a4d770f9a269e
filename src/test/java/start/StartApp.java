// The start: runs the app as its users run it, with Robolectric as the phone and the news API stand-in (stubs/data) as its server and update feed, and prints what the main screen shows.
package start;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.article.ArticleListFragment;
import app.util.HttpClientHolder;

import com.cytenex.baomoi24h.MainActivity;
import com.cytenex.baomoi24h.R;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.time.Duration;

import newsapi.NewsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric provides the Android framework, so the activity runs on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        NewsApiServer server = NewsApiServer.start(new File("stubs/data"));
        try {
            // the app's HTTP goes to the stand-in; the app's code stays as it is
            HttpClientHolder.instance = new HttpClientHolder();
            HttpClientHolder.instance.client = server.client();
            server.routeHttps();

            // setup() takes the activity through create, start and resume before it is returned.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = null;
            // Runs up to 100 rounds and stops early once the first tab's list has rows; the sleeps
            // alone add up to the 10 s named in the empty message.
            for (int i = 0; i < 100 && (list == null || list.getChildCount() == 0); i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                // idleFor runs the main-looper work that is due, and the real sleep gives the
                // app's background threads time to deliver their results.
                Thread.sleep(100);
                // The list is looked up again each round because the fragment's view may not exist
                // yet.
                list = firstTabList(activity);
            }

            Toolbar toolbar = activity.findViewById(R.id.af6a987b9be9322a8711f573d8475ca4);
            TabLayout tabs = activity.findViewById(R.id.f6a4532bead9db91ccaef12a0dfbb14b);
            StringBuilder out = new StringBuilder("\n=== Main screen (news API stand-in at " + server.baseUrl() + ") ===\n");
            out.append("Toolbar: ").append(toolbar.getTitle()).append('\n');
            out.append("Tabs (").append(tabs.getTabCount()).append("):");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // Adds a separator before each tab except the first, giving for example " A | B".
                out.append(i == 0 ? " " : " | ").append(tabs.getTabAt(i).getText());
            }
            out.append("\nFirst tab, first rows:\n");
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView title = row.findViewById(R.id.titleView);
                TextView source = row.findViewById(R.id.sourceView);
                out.append("  ").append(i + 1).append(". ");
                // A row with no title view is printed as an ad slot; when a title is present, the
                // source view is read as well.
                out.append(title == null ? "(ad slot)" : title.getText() + "  [" + source.getText() + "]").append('\n');
            }
            if (list == null || list.getChildCount() == 0) {
                out.append("  (no rows after 10 s)\n");
            }
            System.out.println(out);
        } finally {
            server.stop();
        }
    }

    /**
     * Returns the recycler view of the first ArticleListFragment with catId 0 that already has a
     * view, or null when there is none.
     */
    private static RecyclerView firstTabList(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArticleListFragment && ((ArticleListFragment) f).catId == 0 && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }
}
