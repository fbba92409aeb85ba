/*
 * Tests the same notification flow scheduled as "content_notification_work". A run through runAt
 * posts one notification with the app's title and subtitle, opens SigaActivity on tap, stores its
 * time and leaves the work enqueued. A stored newest pint suppresses the notification.
 */
package com.meldetro.libschedule

import android.app.Notification
import androidx.work.WorkInfo
import com.meldetro.WorkerTest
import com.meldetro.libconn.model.Pint
import com.meldetro.siga.SigaActivity
import com.raizlabs.android.dbflow.config.FlowManager
import com.velrolin.sgfunnyquotes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotifyWorkTest : WorkerTest("content_notification_work", { ScheduleMain(it).changeSchedule() }) {
    @Test
    fun newContentPostsOneNotificationAndStoresItsTime() {
        val posted = runAt(12).single()
        assertEquals(app.getString(R.string.notification_title), posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.notification_subtitle), posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(SigaActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        assertTrue(prefs.read("last_notification_time", 0L) >= start)
        assertEquals(WorkInfo.State.ENQUEUED, work().single().state)
    }

    @Test
    fun storedNewestPintPostsNothing() {
        // Pint 60 is stored without setting cached, and its presence alone makes the run post
        // nothing.
        FlowManager.getModelAdapter(Pint::class.java)
            .insert(Pint(url = "u").apply { imgid = 60 }, FlowManager.getWritableDatabaseForTable(Pint::class.java))
        assertEquals(0, runAt(12).size)
    }
}
