package com.meldetro.siga.databinding;

import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Holds the three setting switches. All share the SwitchCompat type.
 */
public final class FragmentSettingBinding {
    public final SwitchCompat switchDaynight;
    public final SwitchCompat switchHideVisited;
    public final SwitchCompat switchOffline;

    /**
     * rootView is accepted but not retained. Only the switches are kept.
     */
    public FragmentSettingBinding(ScrollView rootView, SwitchCompat switchDaynight, SwitchCompat switchHideVisited, SwitchCompat switchOffline) {
        this.switchDaynight = switchDaynight;
        this.switchHideVisited = switchHideVisited;
        this.switchOffline = switchOffline;
    }
}
