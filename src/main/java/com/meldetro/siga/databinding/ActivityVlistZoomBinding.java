/*
 * Binds the zoom layout through BindingViews.require, which throws a NullPointerException naming
 * any id the layout lacks. inflate loads activity_vlist_zoom unattached, and bind casts its root
 * to CoordinatorLayout.
 */
package com.meldetro.siga.databinding;

import static com.meldetro.siga.databinding.BindingViews.require;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velrolin.sgfunnyquotes.R;

/**
 * Holds the zoom screen's views: the top app bar and the photo view inside a CoordinatorLayout.
 */
public final class ActivityVlistZoomBinding {
    public final CoordinatorLayout rootView;
    public final MaterialToolbar topAppBar;
    public final PhotoView vlistZoomPhotoview;

    public ActivityVlistZoomBinding(CoordinatorLayout rootView, MaterialToolbar topAppBar, PhotoView vlistZoomPhotoview) {
        this.rootView = rootView;
        this.topAppBar = topAppBar;
        this.vlistZoomPhotoview = vlistZoomPhotoview;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityVlistZoomBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_vlist_zoom, null, false));
    }

    public static ActivityVlistZoomBinding bind(View rootView) {
        // Each require call infers its view type from the constructor parameter it fills, so a
        // view of another type at that id fails with a ClassCastException.
        return new ActivityVlistZoomBinding((CoordinatorLayout) rootView, require(rootView, R.id.top_app_bar),
                require(rootView, R.id.vlist_zoom_photoview));
    }
}
