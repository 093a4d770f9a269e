/*
 * Ad slot entry; ArticleListFragment adds one after every seventh article.
 */
package app.ui.widget;

import android.view.View;

public class AdItem {

    public int position = 0;
    public View view;
    public AdViewHolder holder;

}
