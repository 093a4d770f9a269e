package app.network.request;

import app.ui.CallbackHolder;

public class TextRequest extends CallbackHolder{

	public Object payload;
	public String url;
	
	/**
	 * Appends a junk timestamp, joined with "&" when the URL already has a query string and "?"
	 * otherwise.
	 */
	public TextRequest(Object payload, String url, Callback callback) {
		this.payload = payload;
		// Timestamp parameter so responses are not served from a cache
		this.url = url.contains("?") ? url+"&junk="+System.currentTimeMillis() : url+"?junk="+System.currentTimeMillis();
		this.callback = callback;
	}
}
