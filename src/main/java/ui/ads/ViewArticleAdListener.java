package ui.ads;

import android.view.View;

import c.d.b.a.a.b_2;

import com.cytenex.baomoi24h.ViewArticleActivity;

public class ViewArticleAdListener extends b_2
{
	public final ViewArticleActivity activity;

	public ViewArticleAdListener(ViewArticleActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void a(int errorCode)
	{
		// Code to be executed when an ad request fails.
		activity.logDebug("inside ads load failed zzzzzzz");
		// When the request fails, the ad view is hidden and takes no layout space.
		activity.adView.setVisibility(View.GONE);
	}
}
