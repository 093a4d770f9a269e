/*
 * Logs the outcome of the related-articles smart banner through the owning activity: the error
 * code on failure and one line on success, with no other effect.
 */
package ui.ads;

import com.google.android.gms.ads.AdListener;

public class SmartBannerAdListener extends AdListener
{
	public final RelatedArticlesRunnable runnable;

	public SmartBannerAdListener(RelatedArticlesRunnable runnable)
	{
		super();
		this.runnable = runnable;
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		runnable.listener.activity.logDebug("smartBannerAdView failed to load :"+errorCode);
	}


	@Override
	public void onAdLoaded()
	{
		runnable.listener.activity.logDebug("smartBannerAdView loaded");
	}
}
