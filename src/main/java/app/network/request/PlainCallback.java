/*
 * Gives the body of a StringRequest's response to its callback unchanged, through onResult, or
 * calls onComplete when the request fails. The HTTP status is not checked, so an error body is
 * delivered like any other.
 */
package app.network.request;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class PlainCallback implements Callback {

	public final StringRequest request;
	
	public PlainCallback(StringRequest request) {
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
