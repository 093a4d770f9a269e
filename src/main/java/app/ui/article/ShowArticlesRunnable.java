/*
 * Runs on the UI thread after a reload result. It stops the refresh spinner, then appends the
 * articles into the just-cleared list as a new load, with no id merging.
 */
package app.ui.article;

import com.cytenex.baomoi24h.model.Article;

public class ShowArticlesRunnable implements Runnable {

    public final ArticleListCallback callback;
    public final Article[] articles;

    public ShowArticlesRunnable(ArticleListCallback callback, Article[] articles) {
        this.callback = callback;
        this.articles = articles;
    }

    @Override
    public void run() {
        callback.fragment.refreshLayout.setRefreshing(false);
        ArticleListFragment.appendArticles(callback.fragment, articles, true);
    }

}
