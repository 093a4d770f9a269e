/*
 * Handles the first load started by loadArticles, which showed a progress dialog. A result posts
 * DismissDialogRunnable and then AppendNewArticlesRunnable. runOnUiThread keeps that order, so the
 * dialog closes before the articles merge in. Completion also dismisses the dialog while attached,
 * then shows a toast.
 */
package app.ui.article;

import com.cytenex.baomoi24h.model.Article;

import app.ui.CallbackHolder;
import app.ui.DismissDialogRunnable;

public class ArticleRetryCallback implements CallbackHolder.Callback {

    public final ArticleListFragment fragment;

    public ArticleRetryCallback(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // When detached, neither the dialog nor the list is touched.
        if (null == fragment.getActivity()) {
            fragment.logDebug("activity is null, no action");
            return;
        }

        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DismissDialogRunnable(fragment));
        }

        Article[] articles = (Article[]) result;
        fragment.getActivity().runOnUiThread(new AppendNewArticlesRunnable(this, articles));
    }

    @Override
    public void onComplete() {
        try {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new DismissDialogRunnable(fragment));
            }
            fragment.showToast("Kh\u00f4ng ta\u0309i \u0111\u01b0\u01a1\u0323c d\u01b0\u0303 li\u00ea\u0323u");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
