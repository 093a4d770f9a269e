/*
 * Appends the first load's articles to the fragment on the UI thread in the merging mode, so
 * articles whose id is already listed are skipped.
 */
package app.ui.article;

import com.cytenex.baomoi24h.model.Article;

public class AppendNewArticlesRunnable implements Runnable {

    public final ArticleRetryCallback callback;
    public final Article[] articles;

    public AppendNewArticlesRunnable(ArticleRetryCallback callback, Article[] articles) {
        this.callback = callback;
        this.articles = articles;
    }

    @Override
    public void run() {
        ArticleListFragment.appendArticles(callback.fragment, articles, false);
    }

}
