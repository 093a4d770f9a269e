package ui.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.cytenex.baomoi24h.MainActivity;
import com.cytenex.baomoi24h.R;

import app.ui.widget.AdViewHolder;

public class UnifiedNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
{
	public final MainActivity activity;

	public UnifiedNativeAdListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad)
	{
		activity.logDebug("onUnifiedNativeAdLoaded");
		// The night layout is used when nightViewEnabled is set at the moment the ad loads.
		UnifiedNativeAdView view = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(MainActivity.nightViewEnabled ? R.layout.ad_unified_night : R.layout.ad_unified, null);
		MainActivity.populateAdViewStatic(activity, view, ad);

		AdViewHolder adViewHolder = new AdViewHolder();
		adViewHolder.itemView = view;
		// Each loaded ad is added to nativeAds as its own holder; nothing is removed here.
		activity.nativeAds.add(adViewHolder);

	}
}
