/*
 * Binds fragment_base_pints, whose root is a SwipeRefreshLayout holding the rv_gallery
 * RecyclerView. Both inflate overloads build the view and pass it to bind, which checks that the
 * list is present.
 */
package com.meldetro.siga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrolin.sgfunnyquotes.R;

/**
 * Holds the list and grid fragments' RecyclerView. The root is the SwipeRefreshLayout with id
 * swipe_refresh, which the fragments look up themselves.
 */
public final class FragmentBasePintsBinding {
    private final SwipeRefreshLayout rootView;
    public final RecyclerView rvGallery;

    private FragmentBasePintsBinding(SwipeRefreshLayout rootView, RecyclerView rvGallery) {
        this.rootView = rootView;
        this.rvGallery = rvGallery;
    }

    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Never attaches to the parent: the fragment manager adds the view.
     */
    public static FragmentBasePintsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static FragmentBasePintsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToParent false, so the parent only supplies
        // layout params. Adding the view is then the single step below, taken only when asked.
        View root = inflater.inflate(R.layout.fragment_base_pints, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBasePintsBinding bind(View rootView) {
        int id = R.id.rv_gallery;
        RecyclerView rvGallery = rootView.findViewById(id);
        if (rvGallery == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // A root that is not a SwipeRefreshLayout fails this cast; the list is the only view
        // looked up.
        return new FragmentBasePintsBinding((SwipeRefreshLayout) rootView, rvGallery);
    }
}
