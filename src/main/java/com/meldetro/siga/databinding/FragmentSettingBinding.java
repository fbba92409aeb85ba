/*
 * Holds the three switches of the fragment_setting layout, whose root is a ScrollView, as typed
 * fields. inflate builds the layout under the given parent and attaches it only if asked, and bind
 * casts the root and looks up each switch by id.
 */
package com.meldetro.siga.databinding;

import static com.meldetro.siga.databinding.BindingViews.require;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;

import com.velrolin.sgfunnyquotes.R;

public final class FragmentSettingBinding {
    private final ScrollView rootView;
    public final SwitchCompat switchDaynight;
    public final SwitchCompat switchHideVisited;
    public final SwitchCompat switchOffline;

    /**
     * rootView is kept as the root, next to the switches.
     */
    public FragmentSettingBinding(ScrollView rootView, SwitchCompat switchDaynight, SwitchCompat switchHideVisited, SwitchCompat switchOffline) {
        this.rootView = rootView;
        this.switchDaynight = switchDaynight;
        this.switchHideVisited = switchHideVisited;
        this.switchOffline = switchOffline;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so inflate returns the root rather than the parent, and that
        // root is what bind receives; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSettingBinding bind(View rootView) {
        return new FragmentSettingBinding((ScrollView) rootView, require(rootView, R.id.switch_daynight),
                require(rootView, R.id.switch_hide_visited), require(rootView, R.id.switch_offline));
    }
}
