/*
 * Robolectric tests of the article screens: list rows and MainActivity extras opening the article
 * viewer, rendering fetched or stored HTML into content_layout, sharing, the image viewer and the
 * history list. Requests go to the shared test server through HttpClientHolder's client, which the
 * @Before step rebuilds so every request path lands in paths. Some tests replace that client with
 * one that sends requests to a refused port or returns an empty body. Assertions read the layout's
 * children as a kind string, and waitFor or settle lets background calls and main-looper tasks
 * finish before each check.
 */
package com.cytenex.baomoi24h;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import app.db.*;
import app.ui.article.ArticleListFragment;
import app.util.HttpClientHolder;

import com.cytenex.baomoi24h.base.HackyViewPager;
import com.cytenex.baomoi24h.model.Article;
import com.google.android.gms.ads.AdView;

import java.net.ServerSocket;
import java.util.*;

import okhttp3.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testutil.AppTest;

public class ArticleScreensTest extends AppTest {
    /**
     * FAIL is the status text expected after a failed article request, RELATED is the heading
     * placed above related rows, and TEXT_URL is the load URL prefix that view passes and that
     * related taps are expected to reuse.
     */
    static final String FAIL = "Kh\u00f4ng ta\u0309i \u0111\u01b0\u01a1\u0323c d\u01b0\u0303 li\u00ea\u0323u",
            RELATED = "Tin li\u00ean quan", TEXT_URL = "http://news.example/api/get_noi_dung_tin_new?arcid=";
    /**
     * Synchronized because the interceptor appends from OkHttp worker threads while the test
     * thread reads the list.
     */
    final List<String> paths = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void dao() {
        // Replaces the static DAO with one bound to this test's application, so saves and reads in
        // the test go through it.
        ArticleDao.instance = new ArticleDao(new ArticleDbHelper(RuntimeEnvironment.getApplication()));
        // Starts from the server's client so requests still reach the test server, and adds an
        // interceptor that records each request's encoded path before passing the request on
        // unchanged.
        HttpClientHolder.instance.client = server.client().newBuilder()
                .addInterceptor(c -> { paths.add(c.request().url().encodedPath()); return c.proceed(c.request()); }).build();
    }

    /**
     * Sets only the four fields the tests use; every other Article field keeps its default.
     */
    static Article art(String id, String title, String source, String content) {
        Article a = new Article();
        a.id = id; a.title = title; a.source = source; a.content = content;
        return a;
    }

    /**
     * Starts the viewer as a caller would: the article, a load URL of TEXT_URL plus the id, and
     * main category "M"; setup() runs it through create, start and resume.
     */
    static ViewArticleActivity view(Article a) {
        Intent i = new Intent().putExtra("article", a).putExtra("loadurl", TEXT_URL + a.id).putExtra("mainCat", "M");
        return Robolectric.buildActivity(ViewArticleActivity.class, i).setup().get();
    }

    /** Child kinds of content_layout: T text, I image, A ad, R related row. */
    static String kinds(LinearLayout l) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < l.getChildCount(); i++) {
            View v = l.getChildAt(i);
            // TextView is tested first, so any TextView subclass counts as T; a view that is none
            // of the three kinds is taken to be a related row.
            s.append(v instanceof TextView ? 'T' : v instanceof ImageView ? 'I' : v instanceof AdView ? 'A' : 'R');
        }
        return s.toString();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static Intent click(View v) {
        // Returns the next activity start recorded on the application, or null when the click
        // started nothing.
        v.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void settle() {
        // Waits for the current client's running calls to reach zero, then runs every queued
        // main-looper task, so callbacks from finished requests are applied before assertions.
        waitFor(() -> HttpClientHolder.instance.client.dispatcher().runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    static void client(Interceptor i) {
        // The new client has only this interceptor, so requests skip the path recorder and reach
        // the test server only if the interceptor sends them there.
        HttpClientHolder.instance.client = new OkHttpClient.Builder().addInterceptor(i).build();
    }

    static int closedPort() throws Exception {
        // Port 0 lets the system pick a free port; the socket closes on return, so connections to
        // that port are refused.
        try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
    }

    static RecyclerView laidOut(RecyclerView r) {
        // Zero measure specs followed by a fixed 1080 by 1920 layout make the RecyclerView create
        // and bind rows, which getChildAt needs.
        r.measure(0, 0);
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    /** A list row and MainActivity's four extras open ViewArticleActivity; a non-numeric id opens nothing. */
    @Test
    public void opensArticleFromListAndExtras() {
        // articleId "abc" is not numeric, so the first MainActivity must start nothing.
        Intent extras = new Intent().putExtra("articleId", "abc").putExtra("thumb", "t").putExtra("source", "s").putExtra("title", "x");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, extras).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
        ArticleListFragment f = (ArticleListFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The first fragment loads its items from the test server in the background.
        waitFor(() -> f.items.size() > 0);
        RecyclerView list = laidOut((RecyclerView) f.getView().findViewById(R.id.recycler_view));
        Intent row = click(list.getChildAt(0));
        Article a = (Article) row.getSerializableExtra("article");
        assertEquals(ViewArticleActivity.class.getName(), row.getComponent().getClassName());
        assertEquals(((Article) f.items.get(0)).id, a.id);
        // Rows use the http newsfeed host, unlike the https host expected for the extras path
        // below.
        assertEquals("http://newsfeed.example/api/get_noi_dung_tin_new?arcid=" + a.id, row.getStringExtra("loadurl"));
        assertEquals(f.mainCat, row.getStringExtra("mainCat"));

        // Same extras with a numeric id, so creation itself starts the viewer with the passed
        // title.
        main = Robolectric.buildActivity(MainActivity.class, extras.putExtra("articleId", "1003")).setup().get();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("https://news.example/api/get_noi_dung_tin_new?arcid=1003", open.getStringExtra("loadurl"));
        assertEquals("x", ((Article) open.getSerializableExtra("article")).title);
    }

    /** 1001's HTML rendered in order, split for the ad, banner, related list (a tap opens one), saved. */
    @Test
    public void readsArticle() {
        // Null content makes the activity fetch the text from TEXT_URL.
        ViewArticleActivity act = view(art("1001", "t", "s", null));
        LinearLayout l = act.contentLayout;
        // Sixteen children: text, a single-space text, adView, more text interleaved with two
        // images, a second ad, the related heading, five related rows and a closing ad.
        waitFor(() -> l.getChildCount() == 16);
        assertEquals("TTATITITATRRRRRA", kinds(l));
        // The first block holds four paragraphs separated by blank lines.
        assertEquals(4, text(l.getChildAt(0)).split("\n\n").length);
        assertEquals(" ", text(l.getChildAt(1)));
        assertSame(act.adView, l.getChildAt(2));
        assertTrue(text(l.getChildAt(3)).startsWith("\n\n"));
        assertEquals(RELATED, text(l.getChildAt(9)));
        Intent rel = click(l.getChildAt(10));
        Article a = (Article) rel.getSerializableExtra("article");
        // The row order of related items is not fixed, so any of the five related ids is accepted.
        assertTrue(Arrays.asList("1002", "1003", "1004", "1005", "1006").contains(a.id));
        assertEquals(text(l.getChildAt(10).findViewById(R.id.title)), a.title);
        assertEquals(TEXT_URL + a.id, rel.getStringExtra("loadurl"));
        assertEquals("M", rel.getStringExtra("mainCat"));
        // The loaded article is stored with its fetched content, image tags included.
        Article saved = ArticleDao.instance.getAll().get(0);
        assertEquals("1001", saved.id);
        assertTrue(saved.content.contains("<img"));
    }

    /** The share item sends the slug URL built from the Vietnamese title. */
    @Test
    public void sharesSlugUrl() {
        // The title has surrounding and doubled spaces, a colon, a comma and diacritics; the
        // expected slug is lower-case ASCII words joined by single hyphens, with the id appended
        // after a final hyphen.
        ViewArticleActivity act = view(art("77", " \u0110\u00e0 N\u1eb5ng:  m\u01b0a l\u1edbn, 12 gi\u1edd ", "s", "<p>x</p>"));
        shadowOf(act).clickMenuItem(R.id.a792ba98d0421a32ba09faeeca127d8b);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        // The started intent is a chooser that carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://news.example/bai-viet/da-nang-mua-lon-12-gio-77", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** An image tap opens the viewer on that image; the lock survives recreation and blocks paging. */
    @Test
    public void opensImageViewer() {
        // Image URLs point at the test server so both images load.
        String img = server.baseUrl() + "/images/anh";
        ViewArticleActivity act = view(art("9", "t", "s", "<p>a</p><img src=\"" + img + "1.png\"><p>b</p><img src=\"" + img + "2.png\"><p>c</p>"));
        // imageList order is not assumed; children run text, image, text, image, text, so index 1
        // holds 1.png and index 3 holds 2.png, and the second list entry picks which one to tap.
        waitFor(() -> act.imageList.size() == 2);
        String second = act.imageList.get(1);
        Intent i = click(act.contentLayout.getChildAt(second.endsWith("1.png") ? 1 : 3));
        assertEquals(second, i.getStringExtra("startlink"));
        // Compared as sets so the list's order does not matter.
        assertEquals(new HashSet<>(Arrays.asList(img + "1.png", img + "2.png")), new HashSet<>(i.getStringArrayListExtra("imagelist")));
        ActivityController<ImageViewActivity> c = Robolectric.buildActivity(ImageViewActivity.class, i).setup();
        // The viewer opens on startlink's position, index 1 in the list.
        assertEquals(1, c.get().viewPager.getCurrentItem());
        ((HackyViewPager) c.get().viewPager).setLocked(true);
        // recreate destroys and rebuilds the activity; the lock must still be set afterwards.
        HackyViewPager p = (HackyViewPager) c.recreate().get().viewPager;
        assertTrue(p.isLocked());
        for (int k = 0; k < 10; k++) {
            // obtain(downTime 0, eventTime k*20, action, x k*30, y 200, meta 0): action 0 (DOWN)
            // first, 1 (UP) last, 2 (MOVE) between, giving a 270 px horizontal drag over 180 ms
            // that would page an unlocked pager.
            p.dispatchTouchEvent(MotionEvent.obtain(0, k * 20, k == 0 ? 0 : k == 9 ? 1 : 2, k * 30, 200, 0));
        }
        assertEquals(1, p.getCurrentItem());
    }

    /** Saved articles newest first, source cut, titled; a tap renders the stored content with no text request. */
    @Test
    public void historyListsAndOpens() {
        ArticleDao.instance.insert(art("1001", "A", "VnExpress - Thoi su", "<p>a</p>"));
        ArticleDao.instance.insert(art("1002", "B", "Tuoi Tre - Xa hoi", "<p>stored</p>"));
        // Inserting id 1001 again returns 0, so a duplicate id adds no row.
        assertEquals(0, ArticleDao.instance.insert(art("1001", "A", "s", null)));
        ListViewedArticleActivity h = Robolectric.buildActivity(ListViewedArticleActivity.class).setup().get();
        String title = h.getString(R.string.fc833499bd02d407a22e5f907c48587d);
        assertEquals(title, h.getSupportActionBar().getTitle());
        RecyclerView list = laidOut((RecyclerView) h.findViewById(R.id.b7373a20423d02af599582e31f8ffd17));
        // One row per distinct id.
        assertEquals(2, list.getChildCount());
        // Row 1 holds the first inserted article, so the newest is row 0; its source is cut at the
        // dash, keeping the trailing space.
        assertEquals("VnExpress ", text(list.getChildAt(1).findViewById(R.id.sourceView)));
        // Row 0 is article 1002, opened with the screen title as its main category.
        Intent open = click(list.getChildAt(0));
        assertEquals(title, open.getStringExtra("mainCat"));
        ViewArticleActivity act = Robolectric.buildActivity(ViewArticleActivity.class, open).setup().get();
        waitFor(() -> act.contentLayout.getChildCount() > 3);
        // Rendered from the stored "<p>stored</p>" with no text request.
        assertEquals("stored\n", text(act.contentLayout.getChildAt(0)));
        // The related endpoint is the only request recorded.
        assertEquals(Arrays.asList("/api/get_related_arc"), paths);
    }

    /** renderContent: last char cut (5 paragraphs give 4 breaks: no split, no ad), "\n\n\n" is one break, only the first block of 5 breaks splits and keeps its end; a closing image renders; a failed related request adds nothing. */
    @Test
    public void splitRules() throws Exception {
        int port = closedPort();
        // Every request is rewritten to the refused port, so the related request fails and adds
        // nothing.
        client(c -> c.proceed(c.request().newBuilder().url("http://127.0.0.1:" + port + "/").build()));
        String p5 = "<p>1</p><br><p>2</p><p>3</p><p>4</p><p>5</p>";
        ViewArticleActivity act = view(art("9", "t", "s", "abc"));
        settle();
        assertEquals("TA", kinds(act.contentLayout));
        // Content "abc" loses its last character.
        assertEquals("ab", text(act.contentLayout.getChildAt(0)));
        // Five paragraphs give four breaks after the cut, too few to split.
        act.renderContent(p5);
        settle();
        assertEquals("TA", kinds(act.contentLayout));
        // adView stays detached, so the A after the text is the closing banner.
        assertNull(act.adView.getParent());
        // The first block of five breaks splits: paragraphs 1 to 4, a spacer text, adView, then
        // text keeping the fifth break; the block after the image does not split again.
        act.renderContent(p5 + "<img src=\"" + server.baseUrl() + "/images/anh1.png\">" + p5 + "<p>6</p>");
        settle();
        assertEquals("TTATITA", kinds(act.contentLayout));
        // The br between the first two paragraphs yields three newlines but counts as one break.
        assertEquals("1\n\n\n2\n\n3\n\n4", text(act.contentLayout.getChildAt(0)));
        assertEquals("\n\n5\n\n", text(act.contentLayout.getChildAt(3)));
        // An image as the last element still renders, followed by a text and the banner.
        act.renderContent("<p>1</p><img src=\"" + server.baseUrl() + "/images/anh1.png\">");
        settle();
        assertEquals("TITA", kinds(act.contentLayout));
    }

    /** An empty related list adds only its heading; article text from a closed port shows the failure text, an empty body renders an empty text and the banner (an empty related body adds nothing) and is saved. */
    @Test
    public void emptyOrFailedResponses() throws Exception {
        ViewArticleActivity none = view(art("9999", "t", "s", "<p>x</p>"));
        settle();
        // Id 9999 has an empty related list on the server: text, banner, then only the heading.
        assertEquals("TAT", kinds(none.contentLayout));
        int port = closedPort();
        client(c -> c.proceed(c.request().newBuilder().url("http://127.0.0.1:" + port + "/").build()));
        ViewArticleActivity failed = view(art("1001", "t", "s", null));
        waitFor(() -> FAIL.equals(failed.statusText.getText().toString()));
        // After the failure content_layout keeps a single child.
        assertEquals(1, failed.contentLayout.getChildCount());
        // Answers every request with status 200 and an empty body, with no network.
        client(c -> new Response.Builder().request(c.request()).protocol(Protocol.HTTP_1_1).code(200).message("")
                .body(ResponseBody.create(null, "")).build());
        ViewArticleActivity empty = view(art("1002", "t", "s", null));
        settle();
        // The empty text body renders an empty text and the banner; the empty related body adds
        // nothing.
        assertEquals("TA", kinds(empty.contentLayout));
        // The article is still saved, with empty content.
        assertEquals("", ArticleDao.instance.getAll().get(0).content);
    }
}
