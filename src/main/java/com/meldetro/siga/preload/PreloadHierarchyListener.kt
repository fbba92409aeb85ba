/*
 * Limits the height of each ImageView added to the watched group, such as the native ad's media
 * view, so tall ad images fit the frame.
 */
package com.meldetro.siga.preload

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * A [ViewGroup.OnHierarchyChangeListener] for ad images to fit its container
 */
class PreloadHierarchyListener : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View, child: View) {

        if (child is ImageView) {
            child.setMaxHeight(600)
            // Android applies the max height only while adjustViewBounds is true, so both calls
            // are needed. The 600 is in pixels.
            child.setAdjustViewBounds(true)
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {}

}
