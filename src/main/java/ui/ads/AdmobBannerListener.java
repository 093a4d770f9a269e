package ui.ads;

import c.d.b.a.a.b_2;
import c.d.b.a.a.f_2;

import app.ui.widget.AdViewHolder;

import com.cytenex.baomoi24h.MainActivity;

public class AdmobBannerListener extends b_2
{
	public final MainActivity activity;
	public final f_2 adView;

	public AdmobBannerListener(MainActivity activity, f_2 adView)
	{
		super();
		this.activity = activity;
		this.adView = adView;
	}

	@Override
	public void a(int errorCode) {
		activity.logDebug("The previous banner ad failed to load. Attempting to "
						+ "load the next banner ad in the items list, errorCode="+errorCode);
		// A failed banner still moves on to the next one, so one error does not stop the chain.
		MainActivity.loadNextBannerAd(activity);
	}

	@Override
	public void d() {

		activity.logDebug("admod index="+activity.adIndex+" loaded success");
		AdViewHolder adViewHolder = new AdViewHolder();
		adViewHolder.itemView = adView;
		activity.adViews.add(adViewHolder);

		// Each success also starts the next load, so banners load one at a time.
		MainActivity.loadNextBannerAd(activity);
		
	}
}
