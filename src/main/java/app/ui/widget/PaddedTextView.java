/*
 * Text view in the default text view style, with black text and 7dp horizontal and 2dp vertical
 * padding from Utils.dpToPx.
 */
package app.ui.widget;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.Utils;

public class PaddedTextView extends AppCompatTextView {

    public PaddedTextView(Context context) {
        super(context, null, android.R.attr.textViewStyle);
        setPadding(Utils.dpToPx(7, context), Utils.dpToPx(2, context), Utils.dpToPx(7, context), Utils.dpToPx(2, context));
        setTextColor(getResources().getColor(android.R.color.black));
    }

    /**
     * An int argument picks this overload and is read as sp. A float argument goes to TextView's
     * setTextSize(float).
     */
    public void setTextSize(int sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

}
