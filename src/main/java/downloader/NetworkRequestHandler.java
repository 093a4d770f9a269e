package downloader;

import android.graphics.Bitmap;
import android.net.NetworkInfo;

import com.squareup.picasso.Downloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Request handler for http and https image URIs, loaded through the given Downloader.
 */
public class NetworkRequestHandler extends J
{
	public final Downloader downloader;
	public final M dispatcher;
	public NetworkRequestHandler(Downloader downloader, M dispatcher)
	{
		this.downloader = downloader;
		this.dispatcher = dispatcher;
	}

	@Override
	public boolean a(H data)
	{
		String scheme = data.e.getScheme();
		// Only http and https are accepted; a null or any other scheme returns false.
		return ("http".equals(scheme) || "https".equals(scheme));
	}

	@Override
	public a_2 a(H request, int networkPolicy) throws IOException
	{
		Downloader.Response response = downloader.load(request.e, request.d);
		if (response == null)
		{
			return null;
		}
		C.b_2 loadedFrom = response.c ? C.b_2.DISK : C.b_2.NETWORK;

		Bitmap bitmap = response.b;
		// A ready bitmap is returned directly, with no stream to read.
		if (bitmap != null)
		{
			T.a(bitmap, "bitmap == null");
			return new a_2(bitmap, null, loadedFrom, 0);
		}
		InputStream is = response.a;
		if (is == null)
		{
			return null;
		}
		// An empty response from the disk cache is rejected
		if (loadedFrom == C.b_2.DISK && response.d == 0)
		{
			T.a(is);
			throw new ContentLengthException("Received response with 0 content-length header.");
		}
		// Only NETWORK loads with a positive d send message 4, carrying that value, to the
		// dispatcher.
		if (loadedFrom == C.b_2.NETWORK && response.d > 0)
		{
			dispatcher.c_4.sendMessage(dispatcher.c_4.obtainMessage(4, response.d));
		}
		return new a_2(is, loadedFrom);
	}

	@Override
	public boolean a(boolean airplaneMode, NetworkInfo info)
	{
		// Returns true when no NetworkInfo is given, otherwise only when it is connected;
		// airplaneMode is ignored.
		return info == null || info.isConnected();
	}

	@Override
	public int a()
	{
		return 2;
	}

	@Override
	public boolean b()
	{
		return true;
	}

	static class ContentLengthException extends IOException
	{
		public ContentLengthException(String message)
		{
			super(message);
		}
	}
}
