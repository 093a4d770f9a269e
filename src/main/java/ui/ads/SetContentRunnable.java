/*
 * Stores the loaded article text on the activity's Article and renders it. A null result is
 * replaced by a fixed error message, which is then stored and rendered in the same way.
 */
package ui.ads;

import com.cytenex.baomoi24h.ViewArticleActivity;

public class SetContentRunnable implements Runnable
{
	public final ArticleLoadListener listener;
	public final Object content;

	public SetContentRunnable(ArticleLoadListener listener, Object content) {
		this.listener 	= listener;
		this.content 	= content;
	}

	@Override
	public void run()
	{
		String text = (String)content;
		if(text == null)
		{
			text = "Kh\u00f4ng ta\u0309i \u0111\u01b0\u01a1\u0323c d\u01b0\u0303 li\u00ea\u0323u";
		}
		ViewArticleActivity.getArticle(listener.activity).content = text;
		listener.activity.renderContent(text);


	}
}
