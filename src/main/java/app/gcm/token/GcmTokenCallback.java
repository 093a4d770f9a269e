package app.gcm.token;

import android.content.SharedPreferences;
import android.util.Log;

import app.ui.CallbackHolder;
import app.util.Utils;

import com.cytenex.baomoi24h.gcm.MyGcmListenerService;
import com.cytenex.baomoi24h.model.SendTokenResult;

/**
 * Lưu GCM token khi server trả về mã 0 hoặc 1
 */
public class GcmTokenCallback implements CallbackHolder.Callback {

    /**
     * The service passed in is not kept.
     */
    public final SharedPreferences preferences;
    public final String token;

    public GcmTokenCallback(MyGcmListenerService service, SharedPreferences preferences, String token) {
        this.preferences = preferences;
        this.token = token;
    }

    @Override
    public void onResult(Object result) {
        String response = (String) result;
        Log.i("devuser", response);
        try {
            // A body that does not parse, or parses to null, throws inside the try, and the token
            // is then not saved.
            SendTokenResult sendTokenResult = Utils.getGson().fromJson(response, SendTokenResult.class);
            // The token is stored under "gcmtoken" only when errorCode is "0" or "1". Any other
            // code leaves the stored token unchanged.
            if ("0".equals(sendTokenResult.errorCode)
                    || "1".equals(sendTokenResult.errorCode)) {
                preferences.edit()
                        .putString("gcmtoken", token)
                        .apply();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onComplete() {

    }

}
