/*
 * Image view with 15dp left and right padding and 2dp top and bottom padding, converted to pixels
 * by Utils.dpToPx.
 */
package app.ui.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.Utils;

public class PaddedImageView extends AppCompatImageView {

    public PaddedImageView(Context context) {

        super(context, null, 0);
        setPadding(Utils.dpToPx(15, context), Utils.dpToPx(2, context), Utils.dpToPx(15, context), Utils.dpToPx(2, context));
    }

}
