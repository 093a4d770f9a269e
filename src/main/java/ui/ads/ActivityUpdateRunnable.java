package ui.ads;

import com.cytenex.baomoi24h.MainActivity;

public class ActivityUpdateRunnable implements Runnable
{
	public final MainActivity activity;

	public ActivityUpdateRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Clears the back-pressed-once flag of the activity passed in.
		MainActivity.setBackPressedOnce(activity,false);
	}
}
