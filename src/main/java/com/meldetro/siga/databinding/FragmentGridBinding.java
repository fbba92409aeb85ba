package com.meldetro.siga.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the grid fragment views, including layoutError and its two buttons shown alongside
 * layoutGallery. The root is a SwipeRefreshLayout.
 */
public final class FragmentGridBinding {
    public final Button buttonErrorOffline;
    public final Button buttonErrorReload;
    public final TextView errorDescription;
    public final TextView errorTitle;
    public final LinearLayout layoutError;
    public final RelativeLayout layoutGallery;
    public final RecyclerView rvGallery;

    /**
     * The SwipeRefreshLayout root is not kept, so code that needs it must hold its own reference.
     */
    public FragmentGridBinding(SwipeRefreshLayout rootLayout, Button buttonErrorOffline, Button buttonErrorReload, TextView errorDescription, TextView errorTitle, LinearLayout layoutError, RelativeLayout layoutGallery, RecyclerView rvGallery) {
        this.buttonErrorOffline = buttonErrorOffline;
        this.buttonErrorReload = buttonErrorReload;
        this.errorDescription = errorDescription;
        this.errorTitle = errorTitle;
        this.layoutError = layoutError;
        this.layoutGallery = layoutGallery;
        this.rvGallery = rvGallery;
    }
}
