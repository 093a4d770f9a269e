/*
 * Listens to an article screen's ad and reacts only to failure: it logs the failure and sets the
 * given AdView to GONE, so the view takes no layout space.
 */
package ui.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import com.cytenex.baomoi24h.ViewArticleActivity;

public class ArticleAdListener extends AdListener
{
	public final ViewArticleActivity activity;
	public final AdView adView;

	public ArticleAdListener(ViewArticleActivity activity, AdView adView)
	{
		super();
		this.adView 		= adView;
		this.activity		= activity;
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{

		// Code to be executed when an ad request fails.
		activity.logDebug("inside ads load failed");
		adView.setVisibility(View.GONE);

	}

}
