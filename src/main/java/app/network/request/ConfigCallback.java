/*
 * Handles the config response by parsing the body into Config.instance with Gson. It then passes
 * the raw JSON string to onResult even when parsing failed. Only a network failure leads to
 * onComplete.
 */
package app.network.request;

import app.util.Utils;

import com.cytenex.baomoi24h.model.Config;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class ConfigCallback implements Callback {

	public final ConfigRequest request;
	
	public ConfigCallback(ConfigRequest request) {
		this.request = request;
	}

	@Override
	public void onFailure(Call call, IOException error) {
		request.callback.onComplete();
		error.printStackTrace();
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		String json = response.body().string();
		
		try {
			// When parsing throws, Config.instance keeps whatever value it held before this
			// response.
			Config.instance = Utils.getGson().fromJson(json, Config.class);
		}catch (Exception e) {
			e.printStackTrace();
		}
		request.callback.onResult(json);
	}

}
