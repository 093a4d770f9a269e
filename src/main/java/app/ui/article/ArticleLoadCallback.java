/*
 * Handles a later page. On a result it advances the fragment's page counter on the calling thread,
 * then posts AppendArticlesRunnable so the articles merge into the list on the UI thread. On
 * completion it shows a toast and catches any exception.
 */
package app.ui.article;

import com.cytenex.baomoi24h.model.Article;

import app.ui.CallbackHolder;

public class ArticleLoadCallback implements CallbackHolder.Callback {

    public final ArticleScrollListener listener;

    public ArticleLoadCallback(ArticleScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        // When getActivity() returns null, the page counter is not advanced and nothing is appended.
        if (null == listener.fragment.getActivity()) {
            listener.fragment.logDebug("activity is null, no action");
            return;
        }

        ArticleListFragment.nextPage(listener.fragment);
        // Throws if the result is not an Article array.
        Article[] articles = (Article[]) result;

        listener.fragment.getActivity().runOnUiThread(new AppendArticlesRunnable(this, articles));
    }

    @Override
    public void onComplete() {
        try {
            listener.fragment.showToast("Kh\u00f4ng ta\u0309i \u0111\u01b0\u01a1\u0323c d\u01b0\u0303 li\u00ea\u0323u");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
