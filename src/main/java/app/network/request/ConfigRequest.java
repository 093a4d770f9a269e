/*
 * Holds a payload and the callback that ConfigCallback reports to; it sends nothing itself.
 */
package app.network.request;

import app.ui.CallbackHolder;

public class ConfigRequest extends CallbackHolder{

	public Object payload;
	
	public ConfigRequest(Object payload, Callback callback) {
		this.payload = payload;
		this.callback = callback;
	}
}
