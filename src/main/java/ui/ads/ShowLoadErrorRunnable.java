/*
 * Shows a fixed load-failure message in the activity's status text view; it is posted to the UI
 * thread by ArticleLoadListener.onComplete.
 */
package ui.ads;

import com.cytenex.baomoi24h.ViewArticleActivity;

public class ShowLoadErrorRunnable implements Runnable
{
	public final ArticleLoadListener listener;

	public ShowLoadErrorRunnable(ArticleLoadListener listener) {
		this.listener 	= listener;
	}

	@Override
	public void run() {

		ViewArticleActivity.getStatusText(listener.activity).setText("Kh\u00f4ng ta\u0309i \u0111\u01b0\u01a1\u0323c d\u01b0\u0303 li\u00ea\u0323u");

	}
}
