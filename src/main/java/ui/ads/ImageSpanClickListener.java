/*
 * Opens the image viewer for a tapped image: the span is cast to ImageSpan, and its source is
 * passed with the application context to ViewArticleActivity.launchImageViewer.
 */
package ui.ads;

import android.text.style.ImageSpan;
import android.view.View;

import com.cytenex.baomoi24h.ViewArticleActivity;

public class ImageSpanClickListener implements View.OnClickListener
{
	public final ViewArticleActivity activity;
	public final Object span;

	public ImageSpanClickListener(ViewArticleActivity activity, Object span)
	{
		this.activity 	= activity;
		this.span 		= span;
	}

	@Override
	public void onClick(View v) {
		ViewArticleActivity.launchImageViewer(activity,activity.getApplicationContext(), ((ImageSpan) span).getSource());
	}
}
