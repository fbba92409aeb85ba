package com.meldetro.siga.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views of the swipe gallery screen. The gallery is a ViewPager2, unlike the
 * RecyclerView in FragmentGridBinding.
 */
public final class ActivityVgridSwipeBinding {
    public final ImageView icLeft;
    public final ImageView icMenu;
    public final ImageView icRight;
    public final ImageView icThumbDown;
    public final ImageView icThumbUp;
    public final ViewPager2 rvGallery;
    public final TextView textRv;

    /**
     * rootLayout is accepted but not stored. The other arguments map one to one onto fields.
     */
    public ActivityVgridSwipeBinding(LinearLayout rootLayout, ImageView icLeft, ImageView icMenu, ImageView icRight, ImageView icThumbDown, ImageView icThumbUp, ViewPager2 rvGallery, TextView textRv) {
        this.icLeft = icLeft;
        this.icMenu = icMenu;
        this.icRight = icRight;
        this.icThumbDown = icThumbDown;
        this.icThumbUp = icThumbUp;
        this.rvGallery = rvGallery;
        this.textRv = textRv;
    }
}
