// Stand-in for the Facebook SDK's view hierarchy helper: a view's root and descendants.
package com.facebook.appevents.codeless.internal;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewHierarchy {
    private ViewHierarchy() {
    }

    // The root of the view's tree, or null when that root is not a view group
    public static ViewGroup getRootViewGroup(View view) {
        View root = view.getRootView();
        return root instanceof ViewGroup ? (ViewGroup) root : null;
    }

    // Every view under the given one, at any depth
    public static List<View> getAllChildren(View view) {
        List<View> views = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                views.add(child);
                views.addAll(getAllChildren(child));
            }
        }
        return views;
    }
}
