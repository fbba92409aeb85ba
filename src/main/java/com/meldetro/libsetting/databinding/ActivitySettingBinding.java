/*
 * Binds the settings layout's views to typed fields. inflate loads activity_setting with no parent
 * and passes its root to bind. bind looks up each of the seven views by id through find and hands
 * them, with the root, to the private constructor. A missing id fails at once with a
 * NullPointerException naming the resource, so a layout change shows up when the screen is built
 * rather than when a field is first used.
 */
package com.meldetro.libsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.velrolin.sgfunnyquotes.R;

/**
 * Holds the settings screen: top bar, the night and offline switches, the notification period
 * spinner and the About and Unique ID rows.
 */
public final class ActivitySettingBinding {
    /**
     * The inflated layout's root; it is reached only through getRoot.
     */
    private final LinearLayout rootView;
    public final LinearLayout aboutAppLayout;
    public final TextView aboutAppTitle;
    public final Spinner spinnerNotification;
    public final SwitchCompat switchDaynight;
    public final SwitchCompat switchOffline;
    public final MaterialToolbar topAppBar;
    public final LinearLayout uniqueIdLayout;

    private ActivitySettingBinding(LinearLayout rootView, LinearLayout aboutAppLayout, TextView aboutAppTitle, Spinner spinnerNotification, SwitchCompat switchDaynight, SwitchCompat switchOffline, MaterialToolbar topAppBar, LinearLayout uniqueIdLayout) {
        this.rootView = rootView;
        this.aboutAppLayout = aboutAppLayout;
        this.aboutAppTitle = aboutAppTitle;
        this.spinnerNotification = spinnerNotification;
        this.switchDaynight = switchDaynight;
        this.switchOffline = switchOffline;
        this.topAppBar = topAppBar;
        this.uniqueIdLayout = uniqueIdLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        // With no parent the root comes back unattached, and the caller has to place it itself.
        return bind(inflater.inflate(R.layout.activity_setting, null, false));
    }

    public static ActivitySettingBinding bind(View rootView) {
        LinearLayout aboutAppLayout = find(rootView, R.id.about_app_layout);
        TextView aboutAppTitle = find(rootView, R.id.about_app_title);
        Spinner spinnerNotification = find(rootView, R.id.spinner_notification);
        SwitchCompat switchDaynight = find(rootView, R.id.switch_daynight);
        SwitchCompat switchOffline = find(rootView, R.id.switch_offline);
        MaterialToolbar topAppBar = find(rootView, R.id.top_app_bar);
        LinearLayout uniqueIdLayout = find(rootView, R.id.unique_id_layout);
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new ActivitySettingBinding((LinearLayout) rootView, aboutAppLayout, aboutAppTitle, spinnerNotification, switchDaynight, switchOffline, topAppBar, uniqueIdLayout);
    }

    /**
     * Generic so each call site gets its declared view type without a cast; a view of the wrong
     * type at an id fails where the result is assigned in bind.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
