package app.ui.article;

import com.cytenex.baomoi24h.model.Article;

public class ShowArticlesRunnable implements Runnable {

    public final ArticleListCallback outer;
    public final Article[] articles;

    public ShowArticlesRunnable(ArticleListCallback outer, Article[] articles) {
        this.outer = outer;
        this.articles = articles;
    }

    @Override
    public void run() {
        // The refresh indicator is stopped first. isNewLoad true means no duplicate check and
        // shows the update toast.
        outer.fragment.refreshLayout.setRefreshing(false);
        ArticleListFragment.appendArticles(outer.fragment, articles, true);
    }

}
