/*
 * Chains banner ad loading for MainActivity: every load outcome, success or failure, calls
 * MainActivity.loadBannerAd again. On success the banner's AdView is first wrapped in an
 * AdViewHolder and appended to the activity's nativeAds list. On failure the error code is only
 * logged.
 */
package ui.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import app.ui.widget.AdViewHolder;

import com.cytenex.baomoi24h.MainActivity;

public class AdmobBannerListener extends AdListener
{
	public final MainActivity activity;
	public final AdView adView;

	public AdmobBannerListener(MainActivity activity, AdView adView)
	{
		super();
		this.activity = activity;
		this.adView = adView;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		activity.logDebug("The previous banner ad failed to load. Attempting to "
						+ "load the next banner ad in the items list, errorCode="+errorCode);
		MainActivity.loadBannerAd(activity);
	}

	@Override
	public void onAdLoaded() {

		activity.logDebug("admod index="+activity.bannerTryCount+" loaded success");
		AdViewHolder adViewHolder = new AdViewHolder();
		adViewHolder.itemView = adView;
		activity.nativeAds.add(adViewHolder);

		MainActivity.loadBannerAd(activity);
		
	}
}
