package com.meldetro.siga.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

/**
 * Holds the views of the preload activity layout. Each field is assigned once in the constructor
 * and never changes.
 */
public final class ActivityPreloadBinding {
    public final CardView adFrame;
    public final Button btnPreloadMore;
    public final LinearLayout layoutComplete;
    public final ProgressBar loadingBar;
    public final Toolbar toolbar;
    public final TextView txtCachedCount;
    public final TextView txtDescription;

    /**
     * rootLayout is accepted but not kept. Only the listed child views are stored.
     */
    public ActivityPreloadBinding(LinearLayout rootLayout, CardView adFrame, Button btnPreloadMore, LinearLayout layoutComplete, ProgressBar loadingBar, Toolbar toolbar, TextView txtCachedCount, TextView txtDescription) {
        this.adFrame = adFrame;
        this.btnPreloadMore = btnPreloadMore;
        this.layoutComplete = layoutComplete;
        this.loadingBar = loadingBar;
        this.toolbar = toolbar;
        this.txtCachedCount = txtCachedCount;
        this.txtDescription = txtDescription;
    }
}
