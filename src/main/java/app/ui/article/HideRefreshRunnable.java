/*
 * Stops the swipe refresh spinner on the UI thread when a reload completes, without adding
 * articles.
 */
package app.ui.article;

public class HideRefreshRunnable implements Runnable {

    public final ArticleListCallback callback;

    public HideRefreshRunnable(ArticleListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.refreshLayout.setRefreshing(false);
    }

}
