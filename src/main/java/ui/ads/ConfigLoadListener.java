/*
 * Reacts to the config load. On success it logs the config, switches MainActivity's static ad unit
 * ids to the adx ids when admobsource is "adx", and then schedules AdsSetupRunnable on the UI
 * thread. onComplete only logs a failure.
 */
package ui.ads;

import app.ui.CallbackHolder;

import com.cytenex.baomoi24h.MainActivity;
import com.cytenex.baomoi24h.model.Config;

public class ConfigLoadListener implements CallbackHolder.Callback
{
	public final MainActivity activity;

	public ConfigLoadListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result)
	{
		activity.logDebug("config loaded successfully:"+Config.getInstance().toString());

		// Any other admobsource value keeps the current static ids. equals is called on
		// admobsource, so that field must be non-null.
		if(Config.getInstance().admobsource.equals("adx")) {
			MainActivity.bannerAdUnitId	= Config.getInstance().adx_banner_medium_list_id;
			MainActivity.interstitialAdUnitId	= Config.getInstance().adx_banner_medium_detail_id;
			MainActivity.nativeAdUnitId	= Config.getInstance().adx_banner_native_list_id;
			MainActivity.nativeAdUnitIdSecondary	= Config.getInstance().adx_banner_medium_detail_inside_id;
			MainActivity.nativeAdUnitIdTertiary	= Config.getInstance().adx_smart_banner_view_arc;
		}

		// Ads are set up only after the ids are chosen, so the ad requests already use the adx ids
		// when those are selected.
		activity.runOnUiThread(new AdsSetupRunnable(this));
	}

	@Override
	public void onComplete() {
		activity.logDebug("failed to load config");
	}
}
