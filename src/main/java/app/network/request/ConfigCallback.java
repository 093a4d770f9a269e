package app.network.request;

import app.util.Utils;

import com.cytenex.baomoi24h.model.Config;

import e.L;
import e.f_2;
import e.g_2;

import java.io.IOException;

/**
 * Stores the parsed response in Config.instance, then gives the raw JSON to the request's
 * callback.
 */
public class ConfigCallback implements g_2 {

	public final ConfigRequest request;
	
	public ConfigCallback(ConfigRequest request) {
		this.request = request;
	}

	@Override
	public void a(f_2 call, IOException error) {
		request.callback.onComplete();
		error.printStackTrace();
	}

	@Override
	public void a(f_2 call, L response) throws IOException {
		String json = response.g.q();
		
		try {
			// On a parse failure Config.instance keeps its previous value, but onResult below
			// still receives the raw JSON.
			Config.instance = Utils.getGson().a(json, Config.class);
		}catch (Exception e) {
			e.printStackTrace();
		}
		request.callback.onResult(json);
	}

}
