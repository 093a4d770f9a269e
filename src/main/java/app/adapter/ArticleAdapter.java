/*
 * Feeds a RecyclerView from one mixed list in which AdItem entries become ad rows and every other
 * entry is treated as an Article. getItemViewType gives type 1 to an AdItem and 0 to anything
 * else, onCreateViewHolder inflates a layout for that type, and onBindViewHolder either fills an
 * article row (title, source, and a thumbnail through Picasso) or moves a native ad view into the
 * ad row's container. New ad views are requested from MainActivity only when the context's class
 * is exactly MainActivity. They are cached on the AdItem, so a row that is rebound shows the same
 * ad. Taps on article rows go to the listener set through setOnItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.widget.AdItem;
import app.util.Utils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.cytenex.baomoi24h.MainActivity;
import com.cytenex.baomoi24h.R;
import com.cytenex.baomoi24h.model.Article;

import java.util.ArrayList;

/**
 * Adapter for RecyclerView.
 */
public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for a tap on an article row; it receives the tapped view and the Article at the
     * holder's current adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Article viewModel);
    }

    /**
     * Shared with the caller, not copied. Every entry must be an AdItem or an Article, because any
     * other entry reaches a cast to Article.
     */
    public ArrayList<Object> articles;

    public Context context;

    /**
     * May stay null; onClick then ignores taps.
     */
    public OnItemClickListener listener;

    public LayoutInflater inflater;

    public ArticleAdapter(Context context, ArrayList<Object> articles) {
        inflater = LayoutInflater.from(context);
        this.articles = articles;
        this.context = context;
    }

    /**
     * Android refuses to add a view that already has a parent, so this removes the view from its
     * current parent before it goes into another container. A view with no parent is left as it
     * is.
     */
    public final void detachFromParent(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 0 is an article and type 1 is an ad. The default case falls through to the ad
        // layout. nightViewEnabled is read only when a holder is created, so existing holders keep their
        // old layout.
        switch (viewType) {
            case 0:
                if (MainActivity.nightViewEnabled) {
                    view = inflater.inflate(R.layout.news_item_large, parent, false);
                } else {
                    view = inflater.inflate(R.layout.news_item, parent, false);
                }
                return new ArticleViewHolder(view);
            default:
            case 1:
                view = inflater.inflate(R.layout.ads_item, parent, false);
                return new AdViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // instanceof is false for null, so a null entry gets type 0.
        if (articles.get(position) instanceof AdItem) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            final AdViewHolder adHolder = (AdViewHolder) holder;
            final ViewGroup container = (ViewGroup) adHolder.itemView;

            // A recycled container may still hold the ad view of the row it showed before.
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }

            AdItem item = (AdItem) articles.get(position);

            // detach ad view from its existing parent
            if (item.holder != null && item.holder.itemView.getParent() != null) {
                detachFromParent(item.holder.itemView);
            }

            // detach ad view from its existing parent
            if (item.view != null && item.view.getParent() != null) {
                detachFromParent(item.view);
            }

            // getClass().equals needs an exact match, so a subclass of MainActivity or any other
            // context never fetches new ads, and the item keeps only what it already cached.
            if (this.context.getClass().equals(MainActivity.class)) {

                MainActivity activity = (MainActivity) context;

                // Fetched at most once per AdItem. A null result leaves holder null, so a later
                // bind asks again.
                if (item.holder == null) {
                    app.ui.widget.AdViewHolder nativeAd = activity.nextNativeAd();
                    if (nativeAd != null) {
                        if (nativeAd.itemView.getParent() != null) {
                            detachFromParent(nativeAd.itemView);
                        }
                        item.holder = nativeAd;
                    }
                }

                if (item.view == null) {
                    View nativeAdView = activity.renderNativeAdView();
                    if (nativeAdView != null) {

                        if (nativeAdView.getParent() != null) {
                            detachFromParent(nativeAdView);
                        }

                        item.view = nativeAdView;
                    }
                }
            }

            Log.d("newsdev", "slot ads =" + item.position);

            // A slot chosen earlier may come back in a container that an item with no ad collapsed.
            if (item.position != 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                params.setMargins(0, Utils.dpToPx(6, context), 0, Utils.dpToPx(6, context));
                container.setVisibility(View.VISIBLE);
            }

            // slot not chosen yet: pick which ad to show
            if (item.position == 0) {
                // item.position records the chosen slot: 0 means none yet, 1 the holder's
                // itemView, and 2 the rendered view. When both are available, randomInt(5) returns
                // 0 to 4, so the holder wins one draw in five and the rendered view, 800 px tall,
                // wins the other four.
                if (item.holder != null) {
                    if (item.view == null) {
                        container.addView(item.holder.itemView);
                        item.position = 1;
                    } else if (Utils.randomInt(5) == 0) {
                        container.addView(item.holder.itemView);
                        item.position = 1;
                    } else {
                        container.addView(item.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
                        item.position = 2;
                    }
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                    params.setMargins(0, Utils.dpToPx(6, context), 0, Utils.dpToPx(6, context));
                    container.requestLayout();
                    container.setVisibility(View.VISIBLE);
                } else if (item.view != null) {
                    container.addView(item.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                    params.setMargins(0, Utils.dpToPx(6, context), 0, Utils.dpToPx(6, context));
                    container.requestLayout();
                    container.setVisibility(View.VISIBLE);
                    item.position = 2;
                } else {
                    // No ad is available, so the row collapses with zero margins and GONE.
                    // position stays 0, so the next bind tries again.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    container.requestLayout();
                    container.setVisibility(View.GONE);
                }
            } else if (item.position == 1) {
                // The slot was chosen on an earlier bind, so the same view is reattached; it was
                // detached from any old parent above.
                container.addView(item.holder.itemView);
            } else if (item.position == 2) {
                container.addView(item.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
            }

        } else {
            ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
            final Article article = (Article) articles.get(position);
            articleHolder.titleView.setText(article.title);
            articleHolder.sourceView.setText(article.source);
            if (article.thumb != null) {
                // The image is fetched and scaled to Utils.imageWidth by Utils.imageHeight, which
                // is 220 by 160 unless changed elsewhere.
                RequestCreator ri = Picasso.with(this.context).load(article.thumb);
                ri.resize(Utils.imageWidth, Utils.imageHeight);
                // The placeholder matches the layout chosen by nightViewEnabled.
                if (MainActivity.nightViewEnabled) {
                    ri.placeholder(R.drawable.placeholder_large);
                } else {
                    ri.placeholder(R.drawable.placeholder);
                }
                ri.into(articleHolder.thumbView, null);
            }
        }
    }

    /**
     * Caches the row's three child views and handles the row's own clicks.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView sourceView;
        public TextView titleView;
        public ImageView thumbView;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
            sourceView = itemView.findViewById(R.id.sourceView);
            thumbView = itemView.findViewById(R.id.thumbView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is looked up when the click happens, not at bind time; a row being
            // removed has none.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(view, (Article) articles.get(getAdapterPosition()));
            }
        }
    }

    /**
     * Has no fields. onBindViewHolder casts its itemView to a ViewGroup with margin layout params,
     * so the root of ads_item must be a ViewGroup.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
