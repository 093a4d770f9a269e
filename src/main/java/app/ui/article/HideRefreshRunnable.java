package app.ui.article;

public class HideRefreshRunnable implements Runnable {

    public final ArticleListCallback outer;

    public HideRefreshRunnable(ArticleListCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Stops the swipe indicator when the reload ends without a result.
        outer.fragment.refreshLayout.setRefreshing(false);
    }

}
