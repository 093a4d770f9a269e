/*
 * Holds a URL, a tag and the callback that PlainCallback reports to; unlike ArticleListRequest, it
 * adds no timestamp to the URL.
 */
package app.network.request;

import app.ui.CallbackHolder;

public class StringRequest extends CallbackHolder{

	public String url;
	public String tag;
	
	public StringRequest(String url, String tag, Callback callback) {
		this.url = url;
		this.tag = tag;
		this.callback = callback;
	}
}
