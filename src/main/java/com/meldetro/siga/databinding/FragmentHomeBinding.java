/*
 * Holds typed references to the views of a layout whose root is a CoordinatorLayout: an
 * offline-info button and layout, a tab strip and a ViewPager2. Only bind is offered, so the
 * caller inflates the view and passes its root in.
 */
package com.meldetro.siga.databinding;

import static com.meldetro.siga.databinding.BindingViews.require;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velrolin.sgfunnyquotes.R;

public final class FragmentHomeBinding {
    private final CoordinatorLayout rootView;
    public final Button offlineInfoButton;
    public final LinearLayout offlineInfoLayout;
    public final TabLayout tabs;
    public final ViewPager2 viewpager;

    /**
     * The CoordinatorLayout root is passed in and kept.
     */
    public FragmentHomeBinding(CoordinatorLayout rootLayout, Button offlineInfoButton, LinearLayout offlineInfoLayout, TabLayout tabs, ViewPager2 viewpager) {
        this.rootView = rootLayout;
        this.offlineInfoButton = offlineInfoButton;
        this.offlineInfoLayout = offlineInfoLayout;
        this.tabs = tabs;
        this.viewpager = viewpager;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding bind(View rootView) {
        // The root must be a CoordinatorLayout or the cast throws, and the four lookups follow the
        // constructor's parameter order.
        return new FragmentHomeBinding((CoordinatorLayout) rootView, require(rootView, R.id.offline_info_button),
                require(rootView, R.id.offline_info_layout), require(rootView, R.id.tabs),
                require(rootView, R.id.viewpager));
    }
}
