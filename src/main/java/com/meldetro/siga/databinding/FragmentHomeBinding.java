package com.meldetro.siga.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the home fragment's tabs, its pager and the offline notice views.
 */
public final class FragmentHomeBinding {
    public final Button offlineInfoButton;
    public final LinearLayout offlineInfoLayout;
    public final TabLayout tabs;
    public final ViewPager2 viewpager;

    /**
     * The CoordinatorLayout root is passed in but not stored.
     */
    public FragmentHomeBinding(CoordinatorLayout rootLayout, Button offlineInfoButton, LinearLayout offlineInfoLayout, TabLayout tabs, ViewPager2 viewpager) {
        this.offlineInfoButton = offlineInfoButton;
        this.offlineInfoLayout = offlineInfoLayout;
        this.tabs = tabs;
        this.viewpager = viewpager;
    }
}
