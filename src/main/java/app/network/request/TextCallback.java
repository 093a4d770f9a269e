package app.network.request;

import e.L;
import e.f_2;
import e.g_2;

import java.io.IOException;

/**
 * Passes the response body to onResult unparsed; only network failures reach onComplete.
 */
public class TextCallback implements g_2 {

	public final TextRequest request;
	
	public TextCallback(TextRequest request) {
		this.request = request;
	}

	@Override
	public void a(f_2 call, IOException error) {
		request.callback.onComplete();
		error.printStackTrace();
	}

	@Override
	public void a(f_2 call, L response) throws IOException {
		String text = response.g.q();
		request.callback.onResult(text);
	}

}
