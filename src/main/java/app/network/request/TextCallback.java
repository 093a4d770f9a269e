/*
 * Works like PlainCallback but for a TextRequest: the response body is read as a string and passed
 * to onResult, and a network failure calls onComplete. The body is not parsed and the status is
 * not checked.
 */
package app.network.request;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class TextCallback implements Callback {

	public final TextRequest request;
	
	public TextCallback(TextRequest request) {
		this.request = request;
	}

	@Override
	public void onFailure(Call call, IOException error) {
		request.callback.onComplete();
		error.printStackTrace();
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		String text = response.body().string();
		request.callback.onResult(text);
	}

}
