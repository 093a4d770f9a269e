/*
 * Starts ad loading for the listener's activity by requesting a native ad and then a banner ad;
 * any exception is printed instead of thrown.
 */
package ui.ads;

import com.cytenex.baomoi24h.MainActivity;

public class AdsSetupRunnable implements Runnable
{
	public final ConfigLoadListener listener;

	public AdsSetupRunnable(ConfigLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {

		try {

			MainActivity.requestNativeAd(listener.activity);

			MainActivity.loadBannerAd(listener.activity);


		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
