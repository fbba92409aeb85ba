/*
 * Holds typed references to the views of the activity_preload layout so callers reach them as
 * fields instead of through repeated lookups. inflate builds the layout with no parent and hands
 * its root to bind, which casts the root to LinearLayout, fetches each child by id through require
 * and passes them to the constructor in parameter order.
 */
package com.meldetro.siga.databinding;

import static com.meldetro.siga.databinding.BindingViews.require;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.velrolin.sgfunnyquotes.R;

public final class ActivityPreloadBinding {
    private final LinearLayout rootView;
    public final CardView adFrame;
    public final Button btnPreloadMore;
    public final LinearLayout layoutComplete;
    public final ProgressBar loadingBar;
    public final Toolbar toolbar;
    public final TextView txtCachedCount;
    public final TextView txtDescription;

    /**
     * rootLayout is kept as the root, next to the listed child views.
     */
    public ActivityPreloadBinding(LinearLayout rootLayout, CardView adFrame, Button btnPreloadMore, LinearLayout layoutComplete, ProgressBar loadingBar, Toolbar toolbar, TextView txtCachedCount, TextView txtDescription) {
        this.rootView = rootLayout;
        this.adFrame = adFrame;
        this.btnPreloadMore = btnPreloadMore;
        this.layoutComplete = layoutComplete;
        this.loadingBar = loadingBar;
        this.toolbar = toolbar;
        this.txtCachedCount = txtCachedCount;
        this.txtDescription = txtDescription;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPreloadBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is neither attached nor given layout params from a parent,
        // so the caller must add it somewhere, for example as the activity's content view.
        return bind(inflater.inflate(R.layout.activity_preload, null, false));
    }

    public static ActivityPreloadBinding bind(View rootView) {
        // The cast throws ClassCastException if the layout root is not a LinearLayout, and the
        // require calls must stay in the constructor's parameter order.
        return new ActivityPreloadBinding((LinearLayout) rootView, require(rootView, R.id.ad_frame),
                require(rootView, R.id.btn_preload_more), require(rootView, R.id.layout_complete),
                require(rootView, R.id.loading_bar), require(rootView, R.id.toolbar),
                require(rootView, R.id.txt_cached_count), require(rootView, R.id.txt_description));
    }
}
