/*
 * Robolectric tests of the article list tabs in MainActivity: first loads, lazy category loads,
 * pull-to-refresh, endless paging, ad-slot placement and failure toasts. Each test launches the
 * activity, finds a tab's ArticleListFragment by catId and polls with waitFor until the
 * asynchronous loads reach the fragment's items. Requests go through the shared HttpClientHolder
 * client, which failRequests and failedRequests replace to force errors. The expected ids and
 * counts depend on the responses served for these feed URLs.
 */
package app.ui.article;

import static org.junit.Assert.*;

import android.app.ProgressDialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.widget.AdItem;
import app.util.HttpClientHolder;

import com.cytenex.baomoi24h.MainActivity;
import com.cytenex.baomoi24h.R;
import com.cytenex.baomoi24h.model.Article;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testutil.AppTest;

public class ArticleListTest extends AppTest {
    /**
     * Toast text expected after any failed load; compared as a whole string.
     */
    static final String FAIL = "Kh\u00f4ng ta\u0309i \u0111\u01b0\u01a1\u0323c d\u01b0\u0303 li\u00ea\u0323u";
    /**
     * Toast text expected after a successful pull-to-refresh.
     */
    static final String UPDATED = "D\u1eef li\u1ec7u \u0111\u00e3 \u0111\u01b0\u1ee3c c\u1eadp nh\u1eadt";
    MainActivity a;

    /**
     * Every fragment in the manager is cast to ArticleListFragment, so any other fragment type
     * there would throw; null is returned when no tab has the catId.
     */
    private ArticleListFragment tab(int catId) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (((ArticleListFragment) f).catId == catId) return (ArticleListFragment) f;
        }
        return null;
    }

    /** Launches the app and waits for tab 0's first page (10 articles and an ad slot) to be laid out. */
    private ArticleListFragment popular() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArticleListFragment f = tab(0);
        // Eleven items means ten articles plus one ad slot; the child-count check also waits until
        // the RecyclerView has laid out rows.
        waitFor(() -> f.items.size() == 11 && list(f).getChildCount() > 0);
        return f;
    }

    private static RecyclerView list(ArticleListFragment f) {
        return f.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Non-Article items such as ad slots are skipped, so the list holds article ids in display
     * order.
     */
    private static List<String> ids(ArticleListFragment f) {
        List<String> ids = new ArrayList<>();
        for (Object o : f.items) {
            if (o instanceof Article) ids.add(((Article) o).id);
        }
        return ids;
    }

    /**
     * Switching the pager's page is what makes a category tab start its first load.
     */
    private void select(int tab) {
        ((ViewPager) a.findViewById(R.id.f4e856936b2357d7fe3a1d8768e1ac96)).setCurrentItem(tab);
    }

    private static void failRequests() {
        // The interceptor throws on every call, so each later request fails without reaching the
        // network.
        HttpClientHolder.instance.client = new OkHttpClient.Builder().addInterceptor(c -> {
            throw new IOException("down");
        }).build();
    }

    /** Tab 0 loads the popular feed with rows, thumbnails and an ad slot; another tab loads its category once when shown. */
    @Test
    public void categoryList() {
        ArticleListFragment f = popular();
        assertFalse(f.progressDialog.isShowing());
        // Index 7 is the ad slot placed after the first seven articles at indices 0 to 6.
        assertTrue(f.items.get(7) instanceof AdItem);
        assertEquals(Arrays.asList("1024", "1018", "1012", "1006", "1023", "1017", "1011", "1005", "1022", "1016"), ids(f));
        Article first = (Article) f.items.get(0);
        assertEquals(first.title, ((TextView) list(f).getChildAt(0).findViewById(R.id.titleView)).getText().toString());
        assertEquals(first.source, ((TextView) list(f).getChildAt(0).findViewById(R.id.sourceView)).getText().toString());
        // At least one Picasso download shows that row thumbnails were requested.
        waitFor(() -> Picasso.with(a).getSnapshot().downloadCount > 0);
        ArticleListFragment c = tab(3);
        // Before being shown, tabs 3 and 5 have no items and no progress dialog, so category tabs
        // do not load up front.
        assertTrue(c.items.isEmpty() && c.progressDialog == null && tab(5).progressDialog == null);
        select(3);
        // Six items with no ad slot, since fewer than seven articles arrived.
        waitFor(() -> c.items.size() == 6);
        assertEquals(Arrays.asList("1018", "1017", "1016", "1015", "1014", "1013"), ids(c));
        ProgressDialog d = c.progressDialog;
        select(0);
        select(3);
        // The same dialog instance after leaving and returning shows that the first load is not
        // started again.
        assertSame(d, c.progressDialog);
        assertNull(tab(5).progressDialog);
    }

    /** A refresh reloads page 1, shows the updated toast and stops the spinner. */
    @Test
    public void pullToRefresh() {
        ArticleListFragment f = popular();
        List<String> page1 = ids(f);
        // Set to 3 so the test can check that a refresh resets paging to 1.
        f.page = 3;
        f.refreshLayout.setRefreshing(true);
        new ArticleRefreshListener(f).onRefresh();
        // onRefresh clears the items at once, before the reload answers.
        assertTrue(f.items.isEmpty());
        waitFor(() -> !f.items.isEmpty());
        assertFalse(f.refreshLayout.isRefreshing());
        assertEquals(UPDATED, ShadowToast.getTextOfLatestToast());
        assertEquals(page1, ids(f));
        assertEquals(1, f.page);
    }

    /** Scrolling near the end loads page 2 and appends it after the first page. */
    @Test
    public void endlessScroll() {
        ArticleListFragment f = popular();
        List<String> page1 = ids(f);
        // Scrolling 2000 pixels reaches the end of the list; the loader's url is checked right
        // away, so the page-2 request starts during the scroll.
        list(f).scrollBy(0, 2000);
        assertTrue(f.loader.url.startsWith("http://newsfeed.example/api/get_popular_arc?page=2&junk="));
        // Twenty-two items are two pages of ten articles, each followed by its own ad slot.
        waitFor(() -> f.items.size() == 22);
        assertEquals(2, f.page);
        List<String> all = ids(f);
        assertEquals(page1, all.subList(0, 10));
        // Twenty distinct ids mean page 2 repeats no article from page 1.
        assertEquals(20, all.stream().distinct().count());
    }

    /** Ad slot after every 7th article; ids already listed are skipped unless isNewLoad. */
    @Test
    public void addArticlesRules() {
        ArticleListFragment f = popular();
        Article[] batch = new Article[5];
        // The first article of the batch is already listed, while the other four have new ids.
        batch[0] = (Article) f.items.get(0);
        for (int i = 1; i < 5; i++) {
            batch[i] = new Article();
            batch[i].id = "n" + i;
        }
        // With isNewLoad false the duplicate is dropped: 10 + 4 = 14 articles, with ad slots after
        // the 7th and the 14th, giving 16 items and slots at indices 7 and 15.
        f.addArticles(batch, false);
        assertEquals(16, f.items.size());
        assertTrue(f.items.get(7) instanceof AdItem && f.items.get(15) instanceof AdItem);
        assertEquals(14, ids(f).stream().distinct().count());
        // With isNewLoad true the same duplicate is appended anyway, landing at index 16 after the
        // second ad slot.
        f.addArticles(new Article[] {batch[0]}, true);
        assertEquals(batch[0], f.items.get(16));
    }

    /** Next page of a category: "&page=", an empty array advances the page and appends nothing. */
    @Test
    public void categoryPagingEmptyPage() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArticleListFragment c = tab(1);
        select(1);
        // The page becomes 2 only after the follow-up request is handled, so waiting on it covers
        // both requests.
        waitFor(() -> c.page == 2);
        assertTrue(c.loader.url.startsWith("http://newsfeed.example/api/get_arc_by_catid?catid=1&page=2&junk="));
        assertEquals(6, c.items.size());
        // No toast, so an empty page is not reported as a failure.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** A failed request shows the failure toast at the next page, a tab's first load and a refresh (spinner stops), as does a body that is not a list. */
    @Test
    public void failedRequests() {
        ArticleListFragment f = popular();
        // From here on every request fails.
        failRequests();
        list(f).scrollBy(0, 2000);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(FAIL, ShadowToast.getTextOfLatestToast());
        // After the failed next page, the page number stays 1 and the list keeps its eleven items.
        assertEquals(1, f.page);
        assertEquals(11, f.items.size());
        ArticleListFragment c = tab(3);
        select(3);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(FAIL, ShadowToast.getTextOfLatestToast());
        // A failed first load of a tab still hides its progress dialog.
        assertFalse(c.progressDialog.isShowing());
        f.refreshLayout.setRefreshing(true);
        new ArticleRefreshListener(f).onRefresh();
        waitFor(() -> ShadowToast.shownToastCount() == 3 && !f.refreshLayout.isRefreshing());
        assertEquals(FAIL, ShadowToast.getTextOfLatestToast());
        // A 200 reply whose body is HTML rather than a JSON list; the null media type leaves the
        // content type unset.
        HttpClientHolder.instance.client = new OkHttpClient.Builder().addInterceptor(i -> new Response.Builder().request(i.request())
                .protocol(Protocol.HTTP_1_1).code(200).message("").body(ResponseBody.create(null, "<html>error</html>")).build()).build();
        f.refreshLayout.setRefreshing(true);
        new ArticleRefreshListener(f).onRefresh();
        // The parse failure ends the refresh the same way as a network failure, with the fourth
        // toast.
        waitFor(() -> ShadowToast.shownToastCount() == 4 && !f.refreshLayout.isRefreshing());
        assertEquals(FAIL, ShadowToast.getTextOfLatestToast());
    }
}
