/*
 * Holds typed references to the views of the activity_vgrid_swipe layout. bind casts the root to
 * LinearLayout and looks up seven children by id for the constructor. The constructor itself looks
 * up layoutAds and txTitle from the root, so all nine fields are set whichever way an instance is
 * made. inflate builds the layout without a parent and passes it to bind.
 */
package com.meldetro.siga.databinding;

import static com.meldetro.siga.databinding.BindingViews.require;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.velrolin.sgfunnyquotes.R;

public final class ActivityVgridSwipeBinding {
    private final LinearLayout rootView;
    public final ImageView icLeft;
    public final ImageView icMenu;
    public final ImageView icRight;
    public final ImageView icThumbDown;
    public final ImageView icThumbUp;
    public final ViewPager2 rvGallery;
    public final TextView textRv;
    public final LinearLayout layoutAds;
    public final TextView txTitle;

    /**
     * rootLayout is kept as the root. The other arguments map one to one onto fields.
     */
    public ActivityVgridSwipeBinding(LinearLayout rootLayout, ImageView icLeft, ImageView icMenu, ImageView icRight, ImageView icThumbDown, ImageView icThumbUp, ViewPager2 rvGallery, TextView textRv) {
        this.rootView = rootLayout;
        this.icLeft = icLeft;
        this.icMenu = icMenu;
        this.icRight = icRight;
        this.icThumbDown = icThumbDown;
        this.icThumbUp = icThumbUp;
        this.rvGallery = rvGallery;
        this.textRv = textRv;
        // These two lookups run on rootLayout inside the constructor, so a caller constructing an
        // instance directly must pass a root that already contains these ids.
        this.layoutAds = require(rootLayout, R.id.layout_ads);
        this.txTitle = require(rootLayout, R.id.tx_title);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityVgridSwipeBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the returned root is not attached anywhere.
        return bind(inflater.inflate(R.layout.activity_vgrid_swipe, null, false));
    }

    public static ActivityVgridSwipeBinding bind(View rootView) {
        return new ActivityVgridSwipeBinding((LinearLayout) rootView, require(rootView, R.id.ic_left),
                require(rootView, R.id.ic_menu), require(rootView, R.id.ic_right),
                require(rootView, R.id.ic_thumb_down), require(rootView, R.id.ic_thumb_up),
                require(rootView, R.id.rv_gallery), require(rootView, R.id.text_rv));
    }
}
