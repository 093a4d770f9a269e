/*
 * Moves article-load callbacks onto the UI thread: a result goes to SetContentRunnable for
 * display, and onComplete shows the load error text through ShowLoadErrorRunnable.
 */
package ui.ads;

import app.ui.CallbackHolder;

import com.cytenex.baomoi24h.ViewArticleActivity;

public class ArticleLoadListener implements CallbackHolder.Callback
{
	public final ViewArticleActivity activity;

	public ArticleLoadListener(ViewArticleActivity activity)
	{
		this.activity = activity;

	}

	@Override
	public void onResult(Object result)
	{
		activity.runOnUiThread(new SetContentRunnable(this, result));
	}

	@Override
	public void onComplete() {
		activity.runOnUiThread(new ShowLoadErrorRunnable(this));
	}
}
