/*
 * Receives the result of a pull-to-refresh reload and passes the work to the UI thread. On a
 * result it posts ShowArticlesRunnable, which stops the refresh spinner and appends the articles
 * as a new load. On completion it posts HideRefreshRunnable and then shows a toast.
 */
package app.ui.article;

import com.cytenex.baomoi24h.model.Article;

import app.ui.CallbackHolder;

public class ArticleListCallback implements CallbackHolder.Callback {

    public final ArticleListFragment fragment;

    public ArticleListCallback(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // When getActivity() returns null, nothing is posted, so the refresh indicator stays on.
        if (null == fragment.getActivity()) {
            fragment.logDebug("activity is null, no action");
            return;
        }

        // The result must be an Article array, or this cast throws.
        Article[] articles = (Article[]) result;
        fragment.getActivity().runOnUiThread(new ShowArticlesRunnable(this, articles));
    }

    @Override
    public void onComplete() {
        if (null == fragment.getActivity()) {
            fragment.logDebug("activity is null, no action");
            return;
        }

        fragment.getActivity().runOnUiThread(new HideRefreshRunnable(this));
        fragment.showToast("Kh\u00f4ng ta\u0309i \u0111\u01b0\u01a1\u0323c d\u01b0\u0303 li\u00ea\u0323u");
    }

}
