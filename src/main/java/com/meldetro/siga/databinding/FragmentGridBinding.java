/*
 * Holds typed references to the views of the fragment_grid layout, whose root is a
 * SwipeRefreshLayout. inflate builds the layout under the given parent and attaches it only if
 * asked. bind then casts the root and looks up the seven child views by id through require, in the
 * constructor's parameter order.
 */
package com.meldetro.siga.databinding;

import static com.meldetro.siga.databinding.BindingViews.require;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrolin.sgfunnyquotes.R;

public final class FragmentGridBinding {
    private final SwipeRefreshLayout rootView;
    public final Button buttonErrorOffline;
    public final Button buttonErrorReload;
    public final TextView errorDescription;
    public final TextView errorTitle;
    public final LinearLayout layoutError;
    public final RelativeLayout layoutGallery;
    public final RecyclerView rvGallery;

    /**
     * The SwipeRefreshLayout root is kept and returned by getRoot.
     */
    public FragmentGridBinding(SwipeRefreshLayout rootLayout, Button buttonErrorOffline, Button buttonErrorReload, TextView errorDescription, TextView errorTitle, LinearLayout layoutError, RelativeLayout layoutGallery, RecyclerView rvGallery) {
        this.rootView = rootLayout;
        this.buttonErrorOffline = buttonErrorOffline;
        this.buttonErrorReload = buttonErrorReload;
        this.errorDescription = errorDescription;
        this.errorTitle = errorTitle;
        this.layoutError = layoutError;
        this.layoutGallery = layoutGallery;
        this.rvGallery = rvGallery;
    }

    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply the root's layout params but
        // leaves attaching to the check below, so the inflated layout rather than the parent is
        // what comes back and reaches bind.
        View root = inflater.inflate(R.layout.fragment_grid, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGridBinding bind(View rootView) {
        // Throws ClassCastException if the layout root is not a SwipeRefreshLayout.
        return new FragmentGridBinding((SwipeRefreshLayout) rootView, require(rootView, R.id.button_error_offline),
                require(rootView, R.id.button_error_reload), require(rootView, R.id.error_description),
                require(rootView, R.id.error_title), require(rootView, R.id.layout_error),
                require(rootView, R.id.layout_gallery), require(rootView, R.id.rv_gallery));
    }
}
