package app.network.request;

import app.ui.CallbackHolder;
import app.util.HttpClientHolder;
import app.util.Utils;

import e.G;
import e.I;
import e.f_2;

public class ArticleListRequest extends CallbackHolder{

	public Object payload;
	public String url;
	
	/**
	 * A junk timestamp is appended. "a?x=1" becomes "a?x=1&junk=<millis>", and a plain "a" becomes
	 * "a?junk=<millis>".
	 */
	public ArticleListRequest(Object payload, String url, Callback callback) {
		this.payload = payload;
		// Timestamp parameter so responses are not served from a cache
		this.url = url.contains("?") ? url+"&junk="+System.currentTimeMillis() : url+"?junk="+System.currentTimeMillis();
		this.callback = callback;
	}
	
	/**
	 * Builds the request from url and payload, with ArticleListCallback handling the response.
	 */
	public void execute(){
		I request = Utils.requestFromUrl(url, payload);
		f_2 call = HttpClientHolder.getInstance().client.a(request);
		ArticleListCallback responseCallback = new ArticleListCallback(this);
		((G) call).a(responseCallback, false);
	}
}
