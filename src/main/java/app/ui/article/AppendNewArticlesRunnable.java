package app.ui.article;

import com.cytenex.baomoi24h.model.Article;

public class AppendNewArticlesRunnable implements Runnable {

    public final ArticleRetryCallback outer;
    public final Article[] articles;

    public AppendNewArticlesRunnable(ArticleRetryCallback outer, Article[] articles) {
        this.outer = outer;
        this.articles = articles;
    }

    @Override
    public void run() {
        // Appends with isNewLoad false, so the duplicate check by id applies.
        ArticleListFragment.appendArticles(outer.fragment, articles, false);
    }

}
