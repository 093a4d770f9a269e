/*
 * Fetches image URIs with an OkHttp client and returns the body stream together with a from-cache
 * flag and the content length. Picasso network-policy flags are mapped onto an OkHttp CacheControl
 * for each request. The constructor builds the client with fixed timeouts and attaches a disk
 * cache, and shutdown closes that cache. Responses with status 300 or higher are closed and raised
 * as ResponseException, and every failure inside load is rethrown unchecked.
 */
package downloader;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class OkHttpDownloader implements Downloader
{
	public final OkHttpClient client;

	public OkHttpDownloader(File cacheDir, long maxSize)
	{
		client = createDefaultClient();
		// A failure while creating or attaching the Cache is swallowed, which leaves the client
		// without a disk cache.
		try {
			client.setCache(new Cache(cacheDir, maxSize));
		} catch (Exception e) {
		}
	}
	
	public static OkHttpClient createDefaultClient() {
		OkHttpClient client = new OkHttpClient();
		// The connect timeout is 15 s, and the read and write timeouts are 20 s each.
		client.setConnectTimeout(15000L, TimeUnit.MILLISECONDS);
		client.setReadTimeout(20000L, TimeUnit.MILLISECONDS);
		client.setWriteTimeout(20000L, TimeUnit.MILLISECONDS);
		return client;
	}

	@Override public Response load(android.net.Uri uri, int networkPolicy) {
		
		try {
			CacheControl cache;
			// Policy 0 sets no cache directive on the request, so OkHttp's default caching
			// applies.
			if (networkPolicy == 0) {
				cache = null;
			} else if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
				// Offline-only is checked before the read and write flags and forces the cached
				// copy without going to the network.
				cache = CacheControl.FORCE_CACHE;
			} else {
				CacheControl.Builder builder = new CacheControl.Builder();
				// Each disabled disk flag becomes one directive: no read gives noCache and no
				// write gives noStore. With both flags enabled, the built CacheControl is empty.
				if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
					builder.noCache();
				}
				if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
					builder.noStore();
				}
				cache = builder.build();
			}

			Request.Builder builder = new Request.Builder().url(uri.toString());
			if (cache != null) {
				builder.cacheControl(cache);
			}

			com.squareup.okhttp.Response response = client.newCall(builder.build()).execute();
			int responseCode = response.code();
			// Every final status of 300 or above is an error. The body is closed before throwing
			// so that the connection is released.
			if (responseCode >= 300) {
				response.body().close();
				throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
			}

			// cacheResponse() is non-null when the cache took part in the answer;
			// NetworkRequestHandler maps this flag to DISK.
			boolean fromCache = response.cacheResponse() != null;

			ResponseBody responseBody = response.body();
			return new Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
		}
		catch(Throwable e) {
			// The throwable leaves unchanged, including checked IOExceptions, even though load
			// declares none.
			throw sneakyThrow(e);
		}
	}

	@Override public void shutdown() {
		// Only a client that has a cache has something to close, and errors on close are ignored.
		Cache cache = client.getCache();
		if (cache != null) {
			try {
				cache.close();
			} catch (IOException ignored) {
			}
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
