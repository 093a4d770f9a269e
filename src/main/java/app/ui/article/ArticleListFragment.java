/*
 * Shows one category's articles in a RecyclerView, with an AdItem after every seventh article, and
 * runs three load paths. The first load goes through ArticleRetryCallback behind a progress
 * dialog. It starts when the tab becomes visible, or in onCreateView for catId 0. A swipe calls
 * reload, which clears the list and goes through ArticleListCallback. ArticleLoadCallback, reached
 * through the scroll listener, appends later pages. Each path's result reaches addArticles through
 * a runnable posted to the UI thread. onCreate must run with arguments from newInstance before any
 * load, so that url is set.
 */
package app.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytenex.baomoi24h.R;
import com.cytenex.baomoi24h.ViewArticleActivity;
import com.cytenex.baomoi24h.model.Article;

import java.util.ArrayList;

import ui.ads.EndlessScrollListener;
import app.adapter.ArticleAdapter;
import app.network.request.ArticleListRequest;
import app.ui.BaseFragment;
import app.ui.ProgressDialogRunnable;
import app.ui.widget.AdItem;

public class ArticleListFragment extends BaseFragment implements ArticleAdapter.OnItemClickListener {

    public ArticleAdapter adapter;
    /**
     * Set in onCreate from catId and read by every request that loadArticles or reload builds.
     */
    public String url = "";
    public int catId = 0;
    /**
     * Set when the first visible-tab load starts, so later visibility changes do not load again.
     */
    public boolean loadRequested = false;
    /**
     * Class.toString gives "class " plus the full class name, and that string is passed to each
     * request.
     */
    public String tag = ArticleListFragment.class.toString();

    public ArticleListRequest loader;
    public SwipeRefreshLayout refreshLayout;
    //EndlessScrollListener
    public EndlessScrollListener scrollListener;
    public String mainCat = "";
    /**
     * 1-based page counter. reload resets it to 1, and ArticleLoadCallback advances it through
     * nextPage before each appended page.
     */
    public int page = 1;

    /**
     * Post-increment: with page at 1 it returns 1 and leaves page at 2.
     */
    public static int nextPage(ArticleListFragment fragment) {
        return fragment.page++;
    }

    public static int getPage(ArticleListFragment fragment) {
        return fragment.page;
    }

    /**
     * Mixed list of Article and AdItem entries, handed to the adapter in onCreateView. Each change
     * to it here is followed by an adapter notify call.
     */
    public ArrayList<Object> items = new ArrayList<>();

    public ArticleListFragment() {
    }

    /**
     * Counts only Article entries, skipping AdItems, and reports 1 instead of 0 when no article is
     * listed.
     */
    public final int countArticles() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Article) {
                count++;
            }
        }
        return count == 0 ? 1 : count;
    }

    public final void loadArticles() {
        // The dialog is shown only while attached. The request starts either way, and
        // ArticleRetryCallback later dismisses the dialog.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ProgressDialogRunnable(this, "Đang tải dữ liệu"));
        }
        /**
         * Load bài viết theo catid
         */
        loader = new ArticleListRequest(tag, url, new ArticleRetryCallback(this));
        loader.execute();
    }

    public void reload() {
        try {
            // The size is read before clear so that the removal notice covers every row that was
            // shown, ads included.
            int size = items.size();
            items.clear();
            adapter.notifyItemRangeRemoved(0, size);
            page = 1;
            /**
             * Load bài viết theo catid
             */
            loader = new ArticleListRequest(tag, url, new ArticleListCallback(this));
            loader.execute();
        } catch (Exception e) {
            restartApp();
        }

    }

    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        // When tab is active
        super.setUserVisibleHint(visibleToUser);

        // Only categories other than 0 load here, because catId 0 loads from onCreateView.
        // loadRequested limits this to one load per fragment.
        if (visibleToUser && catId != 0 && !loadRequested) {
            loadRequested = true;
            loadArticles();
        }
    }

    /**
     * With isNewLoad false, an article is skipped when a listed Article has an id that compareTo
     * finds equal. With isNewLoad true, every article is appended as given and a toast is shown.
     */
    public final void addArticles(Article[] articles, boolean isNewLoad) {

        if (!isNewLoad) {
            // Collected first, so ids are checked only against entries listed before this call;
            // two equal ids within one batch both get through.
            ArrayList<Article> toAdd = new ArrayList<>();
            for (Article newArticle : articles) {
                boolean isArticleExist = false;
                for (Object item : items) {
                    if (item instanceof Article && newArticle.id.compareTo(((Article) item).id) == 0) {
                        isArticleExist = true;
                        break;
                    }
                }
                if (!isArticleExist) {
                    toAdd.add(newArticle);
                }
            }
            for (Article newArticle : toAdd) {
                items.add(newArticle);
                // An ad follows each article that brings the count to a multiple of 7. With 6
                // articles listed, adding 3 puts one ad right after the first of them.
                if (countArticles() % 7 == 0) {
                    AdItem myAd = new AdItem();
                    items.add(myAd);
                }
            }

        } else {
            for (int i = 0; i < articles.length; i++) {
                items.add(articles[i]);
                if (countArticles() % 7 == 0) {
                    AdItem myAd = new AdItem();
                    items.add(myAd);
                }
            }
            // getActivity() can be null once the fragment is detached, and the exception is caught
            // so that the notify call below still runs.
            try {
                Toast.makeText(getActivity().getApplicationContext(), "Dữ liệu đã được cập nhật", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        adapter.notifyDataSetChanged();

    }

    public void onLoadFailed() {
        showToast("Kh\u00f4ng ta\u0309i \u0111\u01b0\u01a1\u0323c d\u01b0\u0303 li\u00ea\u0323u");
    }

    public static void appendArticles(ArticleListFragment fragment, Article[] articles, boolean isNewLoad) {
        fragment.addArticles(articles, isNewLoad);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here. newInstance sets it, but the no-arg constructor
        // alone does not.
        Bundle args = getArguments();
        catId = args.getInt("catid");
        mainCat = args.getString("mainCat");

        // Category 0 selects the popular feed, and any other id goes into the category query.
        if (catId == 0) {
            url = "http://newsfeed.example/api/get_popular_arc";
        } else {
            url = "http://newsfeed.example/api/get_arc_by_catid?catid=" + catId;
        }

    }

    public static final ArticleListFragment newInstance(int catid, String mainCat) {
        ArticleListFragment f = new ArticleListFragment();
        // mainCat goes in the Bundle too, so a fragment the system recreates keeps it.
        f.mainCat = mainCat;
        Bundle b = new Bundle(2);
        b.putInt("catid", catid);
        b.putString("mainCat", mainCat);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        // use a linear layout manager
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        adapter = new ArticleAdapter(getActivity(), items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // ArticleLoadCallback later reaches this fragment as listener.fragment to advance the page
        // and append.
        scrollListener = new ArticleScrollListener(this, layoutManager);

        recyclerView.addOnScrollListener(scrollListener);

        if (catId == 0) {
            loadArticles();
        }
        refreshLayout = view.findViewById(R.id.swipe_container);
        // Registered after the adapter exists, so a swipe that reaches reload finds adapter set.
        refreshLayout.setOnRefreshListener(new ArticleRefreshListener(this));

        return view;
    }

    @Override
    public void onItemClick(View itemView, Article article) {
        Intent articleIntent = new Intent(getContext(), ViewArticleActivity.class);
        articleIntent.putExtra("article", article);
        // The detail screen receives the article, a content url built from its id, and mainCat.
        articleIntent.putExtra("loadurl", "http://newsfeed.example/api/get_noi_dung_tin_new?arcid=" + article.id);
        articleIntent.putExtra("mainCat", mainCat);
        startActivity(articleIntent);
        // Called right after startActivity so that the slide animation applies to this transition.
        // getActivity() must be non-null here.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

}
