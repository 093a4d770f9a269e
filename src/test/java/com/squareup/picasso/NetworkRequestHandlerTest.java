package com.squareup.picasso;

import static org.junit.Assert.*;

import android.app.Application;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import downloader.OkHttpDownloader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import testutil.AppTest;

public class NetworkRequestHandlerTest extends AppTest {

    static Request req(String uri) {
        return new Request.Builder(Uri.parse(uri)).build();
    }

    /**
     * Reads the body to its end and closes it before reading the flag, so each exchange is
     * finished before the next load starts.
     */
    static boolean cached(Downloader.Response r) throws Exception {
        while (r.stream.read() != -1) { }
        r.stream.close();
        return r.cached;
    }

    /** The app's Picasso loads a server image into a view and counts the download. */
    @Test
    public void loadsImageIntoView() {
        Application app = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(app);
        // Slot 0 marks success and slot 1 marks error; an array is used because the anonymous
        // callback can only capture effectively final locals.
        boolean[] result = new boolean[2];
        Picasso.with(app).load(server.baseUrl() + "/images/anh1.png").into(view, new Callback() {
            public void onSuccess() { result[0] = true; }
            public void onError() { result[1] = true; }
        });
        // Waits for either outcome and only then asserts success, so an error fails at the
        // assertion instead of timing out.
        waitFor(() -> result[0] || result[1]);
        assertTrue(result[0]);
        assertNotNull(view.getDrawable());
        // The download count is polled like the callback rather than checked once, since it may
        // not be updated by the time the callback runs.
        waitFor(() -> Picasso.with(app).getSnapshot().downloadCount == 1);
    }

    /** OkHttpDownloader: cache directives per policy, fromCache (validated hits too), OFFLINE from cache only, error at status >= 300. */
    @Test
    public void downloaderPolicies() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // Records the Cache-Control header of every request that reaches the server, or null
            // when there is none.
            seen.add(ex.getRequestHeaders().getFirst("Cache-Control"));
            boolean valid = ex.getRequestHeaders().containsKey("If-None-Match");
            ex.getResponseHeaders().set("ETag", "\"e\"");
            // Path /a without If-None-Match gets 200 and a one-byte body; with If-None-Match it
            // gets 304 and -1, meaning no body; any other path gets 300.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/a") ? valid ? 304 : 200 : 300, valid ? -1 : 1);
            if (!valid) ex.getResponseBody().write('x');
            ex.close();
        });
        http.start();
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            // The cache lives in its own "t4" directory and holds 1 << 20 = 1,048,576 bytes.
            OkHttpDownloader d = new OkHttpDownloader(new File(RuntimeEnvironment.getApplication().getCacheDir(), "t4"), 1 << 20);
            Uri a = Uri.parse(base + "/a");
            assertFalse(cached(d.load(a, 0)));
            cached(d.load(a, NetworkPolicy.NO_CACHE.index));
            cached(d.load(a, NetworkPolicy.NO_STORE.index));
            // Passes with four recorded headers after five loads, so this load never reached the
            // server.
            assertTrue(cached(d.load(a, NetworkPolicy.OFFLINE.index)));
            // The ETag stored by the first response makes this request carry If-None-Match, so the
            // server answers 304 and the downloader reports a cache hit.
            assertTrue(cached(d.load(a, 0)));
            // Trace: default gives null, NO_CACHE gives "no-cache", NO_STORE gives "no-store",
            // OFFLINE sends nothing, and the last default gives null.
            assertEquals(Arrays.asList(null, "no-cache", "no-store", null), seen);
            try {
                d.load(Uri.parse(base + "/b"), 0);
                fail();
            } catch (Exception e) {
                // Any other exception type makes the cast throw, which fails the test.
                assertEquals(300, ((Downloader.ResponseException) e).responseCode);
            }
        } finally {
            http.stop(0);
        }
    }

    /** NetworkRequestHandler: http(s) only, retries unless disconnected, rejects an empty disk response. */
    @Test
    public void handlerRules() throws Exception {
        // A one-slot array lets each step change what the fake downloader returns.
        Downloader.Response[] next = new Downloader.Response[1];
        NetworkRequestHandler h = new NetworkRequestHandler(new Downloader() {
            public Response load(Uri uri, int policy) { return next[0]; }
            public void shutdown() { }
        }, null);
        assertTrue(h.canHandleRequest(req("http://x/a")) && h.canHandleRequest(req("https://x/a")));
        assertFalse(h.canHandleRequest(req("ftp://x/a")) || h.canHandleRequest(req("file:///a")));
        // With no network info, retry is allowed.
        assertTrue(h.shouldRetry(true, null));
        assertTrue(h.shouldRetry(false, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, true)));
        // When network info is present, its connection state decides, whatever the first argument.
        assertFalse(h.shouldRetry(true, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 1, 0, true, false)));
        next[0] = new Downloader.Response(new ByteArrayInputStream(new byte[0]), false, 0);
        assertEquals(Picasso.LoadedFrom.NETWORK, h.load(req("http://x/a"), 0).getLoadedFrom());
        // Only the boolean differs from the previous response, yet the empty body now throws
        // ContentLengthException.
        next[0] = new Downloader.Response(new ByteArrayInputStream(new byte[0]), true, 0);
        try {
            h.load(req("http://x/a"), 0);
            fail();
        } catch (NetworkRequestHandler.ContentLengthException expected) {
        }
    }
}
