/*
 * Wraps an already inflated view: bind requires a favoritefr view by id and casts the root to
 * FrameLayout.
 */
package com.meldetro.siga.databinding;

import static com.meldetro.siga.databinding.BindingViews.require;

import android.view.View;
import android.widget.FrameLayout;

import com.velrolin.sgfunnyquotes.R;

/**
 * Holds the favourites fragment, whose root is the favoritefr container itself.
 */
public final class FragmentFavoriteBinding {
    private final FrameLayout rootView;
    public final FrameLayout favoritefr;

    public FragmentFavoriteBinding(FrameLayout rootView, FrameLayout favoritefr) {
        this.rootView = rootView;
        this.favoritefr = favoritefr;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentFavoriteBinding bind(View rootView) {
        // findViewById also matches the view it is called on, so favoritefr resolves even when
        // that id sits on the root.
        return new FragmentFavoriteBinding((FrameLayout) rootView, require(rootView, R.id.favoritefr));
    }
}
