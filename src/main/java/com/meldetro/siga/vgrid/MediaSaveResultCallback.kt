package com.meldetro.siga.vgrid

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result of the save flow: like the share flow, a completed save counts as a finished popup
 * action.
 */
class MediaSaveResultCallback(private val activity: SwipeActivity) : ActivityResultCallback<ActivityResult> {
    /**
     * Any result other than RESULT_OK, such as a cancelled save, leaves the popup flow untouched.
     */
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.afterPopup()
        }
    }
}
