/*
 * Binds activity_siga. inflate loads it unattached, and bind fetches the bottom bar and the
 * container through BindingViews.require, which fails with a NullPointerException naming a missing
 * id.
 */
package com.velrolin.sgfunnyquotes.databinding;

import static com.meldetro.siga.databinding.BindingViews.require;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velrolin.sgfunnyquotes.R;

/**
 * Holds the main screen: the mainfr fragment container above the bottom navigation bar.
 */
public final class ActivitySigaBinding {
    private final LinearLayout rootView;
    public final BottomNavigationView bottomNav;
    public final FrameLayout mainfr;

    public ActivitySigaBinding(LinearLayout rootView, BottomNavigationView bottomNav, FrameLayout mainfr) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.mainfr = mainfr;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySigaBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached.
        return bind(inflater.inflate(R.layout.activity_siga, null, false));
    }

    public static ActivitySigaBinding bind(View rootView) {
        // The root must be a LinearLayout; each required view's type is inferred from the
        // constructor parameter it fills.
        return new ActivitySigaBinding((LinearLayout) rootView, require(rootView, R.id.bottom_nav),
                require(rootView, R.id.mainfr));
    }
}
