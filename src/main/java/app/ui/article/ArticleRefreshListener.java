/*
 * Connects the swipe gesture to the fragment. Each refresh calls reload, which clears the list,
 * resets the page and requests again.
 */
package app.ui.article;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ArticleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ArticleListFragment fragment;

    public ArticleRefreshListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when a swipe gesture triggers a refresh.
     */
    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
