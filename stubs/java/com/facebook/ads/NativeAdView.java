// Stand-in for Facebook Audience Network (can't be had as it comes): renders a native ad as title, description and button.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class NativeAdView {
    private NativeAdView() {
    }

    public static View render(Context context, NativeAd ad) {
        return render(context, ad, new NativeAdViewAttributes());
    }

    /**
     * Builds only a vertical stack of three text views, with no icon or media view; the Audience
     * Network renderer draws its own template, which includes media.
     */
    public static View render(Context context, NativeAd ad, NativeAdViewAttributes attributes) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(attributes.backgroundColor);
        layout.addView(text(context, ad.title, attributes.titleTextColor));
        layout.addView(text(context, ad.description, attributes.descriptionTextColor));
        TextView button = text(context, ad.callToAction, attributes.buttonTextColor);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(attributes.buttonColor);
        buttonBackground.setStroke(1, attributes.buttonBorderColor);
        button.setBackground(buttonBackground);
        layout.addView(button);
        return layout;
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }
}
