package app.util;

import e.D;

public class HttpClientHolder {

    public static HttpClientHolder instance;

    public D client;

    public HttpClientHolder(){
        client = new D();
    }

    /**
     * Created on the first call, and the same instance and client are returned afterwards.
     */
    public static HttpClientHolder getInstance(){
        if(instance == null){
            instance = new HttpClientHolder();
        }

        return instance;
    }
}
