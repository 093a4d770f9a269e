package app.network.request;

import e.L;
import e.f_2;
import e.g_2;

import java.io.IOException;

/**
 * Works like TextCallback but for StringRequest; the body goes to onResult as raw text.
 */
public class PlainCallback implements g_2 {

	public final StringRequest request;
	
	public PlainCallback(StringRequest request) {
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
