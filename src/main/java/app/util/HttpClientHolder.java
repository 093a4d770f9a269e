/*
 * Creates one shared OkHttpClient lazily, on the first getInstance call, and returns that same
 * holder on later calls. The public constructor builds a separate client each time it is called
 * directly.
 */
package app.util;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    public static HttpClientHolder instance;

    public OkHttpClient client;

    public HttpClientHolder(){
        client = new OkHttpClient();
    }

    public static HttpClientHolder getInstance(){
        if(instance == null){
            instance = new HttpClientHolder();
        }

        return instance;
    }
}
