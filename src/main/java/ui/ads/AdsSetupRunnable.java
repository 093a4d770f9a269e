package ui.ads;

import com.cytenex.baomoi24h.MainActivity;

public class AdsSetupRunnable implements Runnable
{
	public final ConfigLoadListener holder;

	public AdsSetupRunnable(ConfigLoadListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {

		// Ads are set up before the first banner load; any exception is only logged.
		try {

			MainActivity.requestNativeAd(holder.activity);

			MainActivity.loadBannerAd(holder.activity);


		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
