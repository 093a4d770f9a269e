/*
 * Runs after Picasso loads an article image into a PaddedImageView. Images narrower than 100 px
 * intrinsic width are hidden; otherwise the span's source URL is added to the activity's image
 * list, skipping duplicates. Load errors are ignored.
 */
package ui.ads;

import android.text.style.ImageSpan;
import android.view.View;

import app.ui.widget.PaddedImageView;

import com.squareup.picasso.Callback;

import com.cytenex.baomoi24h.ViewArticleActivity;

public class ImageSizeCallback implements Callback
{
	public final ViewArticleActivity activity;
	public final PaddedImageView imageView;
	public final Object span;

	public ImageSizeCallback(ViewArticleActivity activity, PaddedImageView imageView, Object span) {
		this.activity 	= activity;
		this.imageView 	= imageView;
		this.span 		= span;
	}

	@Override
	public void onSuccess()
	{
		// For example, a drawable 64 px wide is set to GONE, while one 640 px wide stays visible
		// and its URL is listed.
		if(imageView.getDrawable().getIntrinsicWidth() < 100)
		{
			imageView.setVisibility(View.GONE);
		}
		else
		{
			String url = ((ImageSpan) span).getSource();
			if(ViewArticleActivity.getImageList(activity).indexOf(url) < 0)
			{
				ViewArticleActivity.getImageList(activity).add(url);
			}
		}
	}

	@Override
	public void onError()
	{

	}
}
