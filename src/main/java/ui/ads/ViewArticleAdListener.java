/*
 * After logging, sets the article activity's own adView to GONE when its ad request fails.
 * Successful loads keep the default AdListener behaviour.
 */
package ui.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.cytenex.baomoi24h.ViewArticleActivity;

public class ViewArticleAdListener extends AdListener
{
	public final ViewArticleActivity activity;

	public ViewArticleAdListener(ViewArticleActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		// Code to be executed when an ad request fails.
		activity.logDebug("inside ads load failed zzzzzzz");
		activity.adView.setVisibility(View.GONE);
	}
}
