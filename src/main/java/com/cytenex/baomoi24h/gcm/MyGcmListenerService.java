/*
 * Sends each new push token to the news API as a URL-encoded query parameter on an OkHttp call.
 * The reply goes through PlainCallback to a GcmTokenCallback, which is given the default shared
 * preferences and the token.
 */
package com.cytenex.baomoi24h.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import app.gcm.token.GcmTokenCallback;
import app.network.request.PlainCallback;
import app.network.request.StringRequest;
import app.util.HttpClientHolder;
import app.util.Utils;

import okhttp3.Call;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Receives the push token and sends it to the news API; GcmTokenCallback keeps it when the server
 * accepts it.
 */
public class MyGcmListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so no client can bind to this service.
        return null;
    }

    public void onNewToken(String token) {
        try {
            StringRequest request = new StringRequest(
                    "http://api.example/api/send_token?token=" + URLEncoder.encode(token, "UTF-8"),
                    "gcm",
                    new GcmTokenCallback(this, PreferenceManager.getDefaultSharedPreferences(this), token));
            // The call is built from the request's url and tag and queued on the shared client, so
            // onNewToken returns before any reply arrives.
            Call call = HttpClientHolder.getInstance().client.newCall(Utils.requestFromUrl(request.url, request.tag));
            call.enqueue(new PlainCallback(request));
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8, so encoding is not expected to fail here.
            e.printStackTrace();
        }
    }
}
