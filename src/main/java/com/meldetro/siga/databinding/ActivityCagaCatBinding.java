/*
 * Binds activity_caga_cat. inflate loads it unattached, and bind finds the frame and the toolbar
 * by id and wraps them with the root. find turns a missing id into a NullPointerException naming
 * that resource.
 */
package com.meldetro.siga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.velrolin.sgfunnyquotes.R;

/**
 * Holds the category pints screen: the top bar with its menu and the frame that hosts the list or
 * grid fragment.
 */
public final class ActivityCagaCatBinding {
    private final LinearLayout rootView;
    public final FrameLayout pintFrame;
    public final MaterialToolbar topAppBar;

    private ActivityCagaCatBinding(LinearLayout rootView, FrameLayout pintFrame, MaterialToolbar topAppBar) {
        this.rootView = rootView;
        this.pintFrame = pintFrame;
        this.topAppBar = topAppBar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCagaCatBinding inflate(LayoutInflater inflater) {
        // It is inflated without a parent, so the returned root stays unattached until the caller
        // places it.
        return bind(inflater.inflate(R.layout.activity_caga_cat, null, false));
    }

    public static ActivityCagaCatBinding bind(View rootView) {
        FrameLayout pintFrame = find(rootView, R.id.pint_frame);
        MaterialToolbar topAppBar = find(rootView, R.id.top_app_bar);
        // The layout's root must be a LinearLayout; any other root type fails this cast.
        return new ActivityCagaCatBinding((LinearLayout) rootView, pintFrame, topAppBar);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
