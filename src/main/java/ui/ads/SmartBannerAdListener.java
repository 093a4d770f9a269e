package ui.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Only logs load results; unlike the article ad listeners, it does not hide the view when loading
 * fails.
 */
public class SmartBannerAdListener extends AdListener
{
	public final RelatedArticlesRunnable holder;

	public SmartBannerAdListener(RelatedArticlesRunnable holder)
	{
		super();
		this.holder = holder;
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		holder.listener.activity.logDebug("smartBannerAdView failed to load :"+errorCode);
	}


	@Override
	public void onAdLoaded()
	{
		holder.listener.activity.logDebug("smartBannerAdView loaded");
	}
}
