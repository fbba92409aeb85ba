package com.meldetro.siga.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.MaterialToolbar;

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
}
