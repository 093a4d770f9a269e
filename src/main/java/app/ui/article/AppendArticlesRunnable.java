/*
 * Appends a further page of articles to the fragment, reached through the scroll listener, on the
 * UI thread. It uses the merging mode, which skips ids already listed.
 */
package app.ui.article;

import com.cytenex.baomoi24h.model.Article;

public class AppendArticlesRunnable implements Runnable {

    public final ArticleLoadCallback callback;
    public final Article[] articles;

    public AppendArticlesRunnable(ArticleLoadCallback callback, Article[] articles) {
        this.callback = callback;
        this.articles = articles;
    }

    @Override
    public void run() {
        ArticleListFragment.appendArticles(callback.listener.fragment, articles, false);
    }

}
