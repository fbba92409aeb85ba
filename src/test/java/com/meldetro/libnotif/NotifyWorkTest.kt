/*
 * Tests the content-notification worker that WorkerTest schedules as the unique work
 * "content_notification" through ScheduleMain.changeSchedule. Each test runs the worker with runAt
 * and inspects the notifications it posts. The @Before step sets the permission flag, so by
 * default one notification is posted and tapping it opens SigaActivity. Stored cached pints, a
 * missing last_notification_time or another permission value each lead to nothing being posted.
 */
package com.meldetro.libnotif

import android.app.Notification
import androidx.work.WorkInfo
import com.meldetro.WorkerTest
import com.meldetro.libconn.model.Pint
import com.meldetro.siga.SigaActivity
import com.raizlabs.android.dbflow.config.FlowManager
import com.velrolin.sgfunnyquotes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotifyWorkTest : WorkerTest("content_notification", { ScheduleMain(it).changeSchedule() }) {
    // The posting case expects the value 1. withoutPermissionPostsNothing overwrites it with 2 to
    // show that another value stops posting.
    @Before
    fun allow() = prefs.write(1, "notif_permission_enabled")

    @Test
    fun newContentPostsOneNotificationOpeningTheAppIdActivity() {
        val posted = runAt(12).single()
        assertEquals(app.getString(R.string.notification_title), posted.extras.getString(Notification.EXTRA_TITLE))
        // app_id 0 selects the siga stack.
        assertEquals("0", app.getString(R.string.app_id))
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SigaActivity::class.java.name, opens.component!!.className)
        assertTrue(opens.getBooleanExtra("notification_open_new", false))
        assertTrue(prefs.read("last_notification_time", 0L) >= start)
        // After running, the work is still periodic with a one-hour interval (3,600,000 ms) and is
        // still enqueued.
        assertEquals(3600_000L, work().single().periodicityInfo!!.repeatIntervalMillis)
        assertEquals(WorkInfo.State.ENQUEUED, work().single().state)
    }

    @Test
    fun cachedNewPintsPostNothing() {
        val db = FlowManager.getWritableDatabaseForTable(Pint::class.java)
        // Stores pints 59 and 60 marked cached, which leaves nothing new to announce.
        for (id in 59L..60L)
            FlowManager.getModelAdapter(Pint::class.java).insert(Pint(url = "u").apply { imgid = id; cached = true }, db)
        assertEquals(0, runAt(12).size)
    }

    @Test
    fun firstCheckStartsThePeriod() {
        // With no stored time, the run only records the current time and posts nothing.
        prefs.prefs.edit().remove("last_notification_time").commit()
        assertEquals(0, runAt(12).size)
        assertTrue(prefs.read("last_notification_time", 0L) >= start)
    }

    @Test
    fun withoutPermissionPostsNothing() {
        prefs.write(2, "notif_permission_enabled")
        assertEquals(0, runAt(12).size)
    }
}
