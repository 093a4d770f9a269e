/*
 * Adds only the fragment reference to EndlessScrollListener, so ArticleLoadCallback can reach the
 * list and the page counter through it.
 */
package app.ui.article;

import androidx.recyclerview.widget.LinearLayoutManager;

import ui.ads.EndlessScrollListener;

public class ArticleScrollListener extends EndlessScrollListener {

    public final ArticleListFragment fragment;

    public ArticleScrollListener(ArticleListFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

}
