/*
 * Turns a related-articles result into UI: the result is cast to Article[] and handed, with the
 * target container, to RelatedArticlesRunnable on the UI thread. onComplete does nothing.
 */
package ui.ads;

import android.view.ViewGroup;

import app.ui.CallbackHolder;

import com.cytenex.baomoi24h.ViewArticleActivity;
import com.cytenex.baomoi24h.model.Article;

public class RelatedArticlesListener implements CallbackHolder.Callback
{
	public final ViewArticleActivity activity;
	public final ViewGroup container;

	public RelatedArticlesListener(ViewArticleActivity activity, ViewGroup container)
	{
		this.activity 	= activity;
		this.container 	= container;
	}

	@Override
	public void onResult(Object result)
	{
		// A result that is not an Article[] throws ClassCastException here, before anything is
		// posted to the UI thread.
		Article[] articles = (Article[])result;
		activity.runOnUiThread(new RelatedArticlesRunnable(this, articles));
	}

	@Override
	public void onComplete() {

	}
}
