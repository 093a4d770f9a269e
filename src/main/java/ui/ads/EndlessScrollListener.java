package ui.ads;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.network.request.ArticleListRequest;
import app.ui.article.ArticleListFragment;
import app.ui.article.ArticleLoadCallback;
import app.ui.article.ArticleScrollListener;

/**
 * Requests the next page once the last visible item comes within visibleThreshold of the end of
 * the list.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener
{
	public int visibleThreshold = 5;
	public int currentPage = 0;
	public int previousTotalItemCount = 0;
	/**
	 * Starts as loading, so the first fill only records the count and requests no page.
	 */
	public boolean loading = true;
	public int startingPageIndex = 0;

	public RecyclerView.LayoutManager layoutManager;

	public EndlessScrollListener(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrolled(RecyclerView view, int dx, int dy)
	{
		int lastVisibleItem = 0;
		int totalItemCount =  layoutManager.getItemCount();

		if (layoutManager instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
			int[] lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
			// take the highest position over all spans
			for (int i = 0; i < lastVisibleItemPositions.length; i++) {
				if (i == 0) {
					lastVisibleItem = lastVisibleItemPositions[i];
				}
				else if (lastVisibleItemPositions[i] > lastVisibleItem) {
					lastVisibleItem = lastVisibleItemPositions[i];
				}
			}
		}
		else if (layoutManager instanceof GridLayoutManager) {
			// GridLayoutManager is tested before LinearLayoutManager because it is a subclass of
			// it.
			lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
		}
		else if (layoutManager instanceof LinearLayoutManager) {
			lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
		}

		// If the total item count is lower than before, assume the
		// list is invalidated and should be reset back to initial state
		if (totalItemCount < previousTotalItemCount) {
			this.currentPage = this.startingPageIndex;
			this.previousTotalItemCount = totalItemCount;
			// An empty list goes back to loading, so its next fill is recorded and not taken as a
			// scroll to the end.
			if (totalItemCount == 0) { this.loading = true; }
		}
		// If it's still loading, we check to see if the dataset count has
		// changed, if so we conclude it has finished loading and update the
		// total item count.
		if (loading && (totalItemCount > previousTotalItemCount)) {
			loading = false;
			previousTotalItemCount = totalItemCount;
		}

		// If it isn't currently loading, we check to see if we have breached
		// the visibleThreshold and need to reload more data.
		// If we do need to reload some more data, the next page is requested.
		if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
			currentPage++;
			// Every subclass must be an ArticleScrollListener, or this cast throws
			// ClassCastException.
			ArticleScrollListener listener = (ArticleScrollListener) this;
			listener.fragment.logDebug("LOAD MORE");
			String pageUrl;
			// The page is added as an extra query parameter, or as the first one if the URL has
			// none.
			if (listener.fragment.url.contains("?")) {
				pageUrl = listener.fragment.url + "&page=";
			}
			else {
				pageUrl = listener.fragment.url + "?page=";
			}
			try {
				// The page number comes from the fragment's own count, not from currentPage.
				listener.fragment.loader = new ArticleListRequest(listener.fragment.tag,
						pageUrl + (ArticleListFragment.getPage(listener.fragment) + 1),
						new ArticleLoadCallback(listener));
				listener.fragment.loader.execute();
			}
			catch (Exception e) {
				listener.fragment.onLoadFailed();
			}
			// This is set even when the request failed, so no other page is requested until the
			// item count grows.
			loading = true;
		}
	}
}
