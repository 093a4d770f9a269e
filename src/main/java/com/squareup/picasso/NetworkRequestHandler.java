/*
 * Serves Picasso requests whose URI scheme is http or https by fetching through the injected
 * Downloader and wrapping its Response in a Result. A response that already holds a bitmap is
 * returned as is. Otherwise the body stream is returned, tagged DISK when the downloader reports a
 * cache hit and NETWORK otherwise. Retries are limited to 2, allowed only when no NetworkInfo is
 * given or the network is connected, and replay is supported.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

public class NetworkRequestHandler extends RequestHandler
{
	public final Downloader downloader;
	public final Stats stats;
	public NetworkRequestHandler(Downloader downloader, Stats stats)
	{
		this.downloader = downloader;
		this.stats = stats;
	}

	@Override
	public boolean canHandleRequest(Request data)
	{
		String scheme = data.uri.getScheme();
		return ("http".equals(scheme) || "https".equals(scheme));
	}

	@Override
	public Result load(Request request, int networkPolicy) throws IOException
	{
		Downloader.Response response = downloader.load(request.uri, request.networkPolicy);
		// A null Response from the downloader means nothing was loaded, so a null Result is passed
		// on to the caller.
		if (response == null)
		{
			return null;
		}
		Picasso.LoadedFrom loadedFrom = response.cached ? Picasso.LoadedFrom.DISK : Picasso.LoadedFrom.NETWORK;

		Bitmap bitmap = response.bitmap;
		if (bitmap != null)
		{
			Utils.checkNotNull(bitmap, "bitmap == null");
			return new Result(bitmap, null, loadedFrom, 0);
		}
		InputStream is = response.stream;
		// With neither a bitmap nor a stream there is nothing to decode, so null is returned here
		// too.
		if (is == null)
		{
			return null;
		}
		// An empty response from the disk cache is rejected
		if (loadedFrom == Picasso.LoadedFrom.DISK && response.contentLength == 0)
		{
			Utils.closeQuietly(is);
			throw new ContentLengthException("Received response with 0 content-length header.");
		}
		// Only NETWORK loads with a positive contentLength report a finished download, of that
		// size, to the stats.
		if (loadedFrom == Picasso.LoadedFrom.NETWORK && response.contentLength > 0)
		{
			stats.dispatchDownloadFinished(response.contentLength);
		}
		return new Result(is, loadedFrom);
	}

	@Override
	public boolean shouldRetry(boolean airplaneMode, NetworkInfo info)
	{
		// The airplaneMode argument is not consulted; only the connection state decides.
		return info == null || info.isConnected();
	}

	@Override
	public int getRetryCount()
	{
		return 2;
	}

	@Override
	public boolean supportsReplay()
	{
		return true;
	}

	/**
	 * Thrown by load for a disk-cache response whose content length is 0; as an IOException it
	 * reaches load's callers like any other I/O failure.
	 */
	static class ContentLengthException extends IOException
	{
		public ContentLengthException(String message)
		{
			super(message);
		}
	}
}
