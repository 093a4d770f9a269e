package ui.ads;

import android.view.View;

import c.d.b.a.a.b_2;
import c.d.b.a.a.f_2;

import com.cytenex.baomoi24h.ViewArticleActivity;

public class ArticleAdListener extends b_2
{
	public final ViewArticleActivity activity;
	public final f_2 adView;

	public ArticleAdListener(ViewArticleActivity activity, f_2 adView)
	{
		super();
		this.adView 		= adView;
		this.activity		= activity;
	}

	@Override
	public void a(int errorCode)
	{

		// Code to be executed when an ad request fails.
		activity.logDebug("inside ads load failed");
		// Hides only the ad view passed in and leaves other ad views unchanged.
		adView.setVisibility(View.GONE);

	}

}
