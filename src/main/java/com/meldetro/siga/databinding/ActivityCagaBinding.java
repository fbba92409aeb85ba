/*
 * Binds the category screen's layout. bind looks up the list and the refresh layout by id and
 * fails with a NullPointerException naming any missing id. The constructor stores the root twice,
 * as rootView and as cgRoot.
 */
package com.meldetro.siga.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrolin.sgfunnyquotes.R;

/**
 * Holds the category screen's list and its pull-to-refresh. The root, cg_root, also anchors the
 * snackbar.
 */
public final class ActivityCagaBinding {
    private final CoordinatorLayout rootView;
    public final RecyclerView cgCatList;
    public final CoordinatorLayout cgRoot;
    public final SwipeRefreshLayout swipeRefresh;

    private ActivityCagaBinding(CoordinatorLayout rootView, RecyclerView cgCatList, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.cgCatList = cgCatList;
        // cgRoot is never looked up: it is the same CoordinatorLayout object as rootView, so both
        // fields refer to one view.
        this.cgRoot = rootView;
        this.swipeRefresh = swipeRefresh;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityCagaBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_caga, null, false));
    }

    public static ActivityCagaBinding bind(View rootView) {
        RecyclerView cgCatList = find(rootView, R.id.cg_cat_list);
        SwipeRefreshLayout swipeRefresh = find(rootView, R.id.swipe_refresh);
        // The root itself must be a CoordinatorLayout, or this cast throws.
        return new ActivityCagaBinding((CoordinatorLayout) rootView, cgCatList, swipeRefresh);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
