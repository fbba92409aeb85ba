package com.meldetro.siga.databinding;

import android.view.View;

/**
 * Looks up the views of a hand-written binding by id, failing as generated view bindings do when
 * the layout lacks one.
 */
public final class BindingViews {
    /**
     * Static helpers only; never instantiated.
     */
    private BindingViews() {
    }

    /**
     * T is inferred at the call site and not checked, so a view of the wrong type throws
     * ClassCastException there.
     */
    public static <T extends View> T require(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
