/*
 * Builds an article-list HTTP call. The constructor adds a junk timestamp parameter to the URL.
 * execute then builds the request with Utils.requestFromUrl, enqueues it on the shared OkHttp
 * client and gives the response to an ArticleListCallback.
 */
package app.network.request;

import app.ui.CallbackHolder;
import app.util.HttpClientHolder;
import app.util.Utils;

import okhttp3.Call;
import okhttp3.Request;

public class ArticleListRequest extends CallbackHolder{

	public Object payload;
	public String url;
	
	public ArticleListRequest(Object payload, String url, Callback callback) {
		this.payload = payload;
		// Timestamp parameter so responses are not served from a cache
		this.url = url.contains("?") ? url+"&junk="+System.currentTimeMillis() : url+"?junk="+System.currentTimeMillis();
		this.callback = callback;
	}
	
	public void execute(){
		Request request = Utils.requestFromUrl(url, payload);
		Call call = HttpClientHolder.getInstance().client.newCall(request);
		ArticleListCallback responseCallback = new ArticleListCallback(this);
		// enqueue runs the call asynchronously, so execute returns before the callback reports
		// anything.
		call.enqueue(responseCallback);
	}
}
