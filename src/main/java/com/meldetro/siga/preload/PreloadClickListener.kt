/*
 * Routes a click by classId: 0 goes back from a PreloadActivity, any other value advances a
 * SwipeActivity's gallery pager one item; a mismatched host throws ClassCastException.
 */
package com.meldetro.siga.preload

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.meldetro.siga.vgrid.SwipeActivity

class PreloadClickListener(
    private val activity: AppCompatActivity,
    private val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> (activity as PreloadActivity).onBackPressed()
            else -> {
                val swipeActivity = activity as SwipeActivity
                val rvGallery = swipeActivity.binding.rvGallery
                rvGallery.setCurrentItem(rvGallery.currentItem + 1)
            }
        }
    }
}
