/*
 * Holds the view for an ad slot, referenced from AdItem.holder.
 */
package app.ui.widget;

import android.view.View;

public class AdViewHolder {

    public View itemView;

}
