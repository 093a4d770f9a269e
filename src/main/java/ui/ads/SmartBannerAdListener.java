package ui.ads;

import c.d.b.a.a.b_2;

/**
 * Only logs load results; unlike the article ad listeners, it does not hide the view when loading
 * fails.
 */
public class SmartBannerAdListener extends b_2
{
	public final RelatedArticlesRunnable holder;

	public SmartBannerAdListener(RelatedArticlesRunnable holder)
	{
		super();
		this.holder = holder;
	}

	@Override
	public void a(int errorCode)
	{
		holder.listener.activity.logDebug("smartBannerAdView failed to load :"+errorCode);
	}


	@Override
	public void d()
	{
		holder.listener.activity.logDebug("smartBannerAdView loaded");
	}
}
