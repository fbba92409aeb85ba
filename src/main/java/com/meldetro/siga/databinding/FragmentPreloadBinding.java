/*
 * Keeps the start button, completion layout and cached-count text of a preload screen as public
 * final fields, each set once by the constructor from its arguments.
 */
package com.meldetro.siga.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class FragmentPreloadBinding {
    public final Button btnPreloadStart;
    public final LinearLayout layoutComplete;
    public final TextView txtCachedCount;

    public FragmentPreloadBinding(ScrollView rootView, Button btnPreloadStart, LinearLayout layoutComplete, TextView txtCachedCount) {
        this.btnPreloadStart = btnPreloadStart;
        this.layoutComplete = layoutComplete;
        this.txtCachedCount = txtCachedCount;
    }
}
