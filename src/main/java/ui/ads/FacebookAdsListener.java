/*
 * Logs native-ad manager events for MainActivity: the error message on failure and one line when
 * ads load. It takes no other action.
 */
package ui.ads;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.cytenex.baomoi24h.MainActivity;

public class FacebookAdsListener implements NativeAdsManager.Listener
{
	public final MainActivity activity;

	public FacebookAdsListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdError(AdError adError) {
		activity.logDebug("FB onAdError : "+adError.getErrorMessage());
	}

	@Override
	public void onAdsLoaded() {
		activity.logDebug("FB onAdsLoaded");
	}
}
