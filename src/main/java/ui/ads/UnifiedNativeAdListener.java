package ui.ads;

import c.d.b.a.a.b.j;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.cytenex.baomoi24h.MainActivity;
import com.cytenex.baomoi24h.R;

import app.ui.widget.AdViewHolder;

public class UnifiedNativeAdListener implements j.a_2
{
	public final MainActivity activity;

	public UnifiedNativeAdListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(j ad)
	{
		activity.logDebug("onUnifiedNativeAdLoaded");
		// The night layout is used when nightMode is set at the moment the ad loads.
		UnifiedNativeAdView view = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(MainActivity.nightMode ? R.layout.ad_unified_night : R.layout.ad_unified, null);
		MainActivity.populateNativeAdView(activity, view, ad);

		AdViewHolder adViewHolder = new AdViewHolder();
		adViewHolder.itemView = view;
		// Each loaded ad is added to adViews as its own holder; nothing is removed here.
		activity.adViews.add(adViewHolder);

	}
}
