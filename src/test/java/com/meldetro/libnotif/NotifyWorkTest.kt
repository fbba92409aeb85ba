package com.meldetro.libnotif

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.meldetro.libconn.ConnMain
import com.meldetro.libconn.model.Pint
import com.meldetro.libutils.PrefsHelper
import com.meldetro.siga.SigaActivity
import com.meldetro.waitUntil
import com.raizlabs.android.dbflow.config.FlowManager
import com.velrolin.sgfunnyquotes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class NotifyWorkTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PrefsHelper(app)
    private val zone = TimeZone.getDefault()
    private val start = System.currentTimeMillis()
    private lateinit var server: StubServer
    /** Runs work on its own thread, as on a device, and counts the finished runs. */
    private val ran = AtomicInteger()
    private val executor = Executor { task -> Thread { task.run(); ran.incrementAndGet() }.start() }

    @Before
    fun init() {
        server = StubServer.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(executor).build())
        ConnMain.connInit(app)
        // Allowed, launched and last notified a day ago, so the Daily period has passed.
        val dayAgo = start - 25 * 3600_000L
        prefs.write(1, "notif_permission_enabled")
        prefs.write("last_launch_time", dayAgo)
        prefs.write("last_notification_time", dayAgo)
        prefs.write("notification_period", "Daily")
    }

    @After
    fun done() {
        server.stop()
        TimeZone.setDefault(zone)
    }

    private fun work() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("content_notification").get()

    /** Schedules through ScheduleMain and runs the periodic work once, at [hour] local time. */
    private fun runAt(hour: Int, runs: Boolean = true): List<Notification> {
        TimeZone.setDefault(SimpleTimeZone(((hour - start / 3600_000 % 24) * 3600_000).toInt(), "test"))
        ScheduleMain(app).changeSchedule()
        val before = ran.get()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work().single().id)
        if (runs) waitUntil { ran.get() > before }
        return shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
    }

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
        assertEquals(3600_000L, work().single().periodicityInfo!!.repeatIntervalMillis)
        assertEquals(WorkInfo.State.ENQUEUED, work().single().state)
    }

    @Test
    fun cachedNewPintsPostNothing() {
        val db = FlowManager.getWritableDatabaseForTable(Pint::class.java)
        for (id in 59L..60L)
            FlowManager.getModelAdapter(Pint::class.java).insert(Pint(url = "u").apply { imgid = id; cached = true }, db)
        assertEquals(0, runAt(12).size)
    }

    @Test
    fun firstCheckStartsThePeriod() {
        prefs.prefs.edit().remove("last_notification_time").commit()
        assertEquals(0, runAt(12).size)
        assertTrue(prefs.read("last_notification_time", 0L) >= start)
    }

    @Test
    fun withoutPermissionPostsNothing() {
        prefs.write(2, "notif_permission_enabled")
        assertEquals(0, runAt(12).size)
    }

    @Test
    fun outsideHoursPostsNothingAndNeverCancels() {
        assertEquals(0, runAt(22).size)
        prefs.write("notification_period", "Never")
        assertEquals(0, runAt(12, runs = false).size)
        assertEquals(WorkInfo.State.CANCELLED, work().single().state)
    }
}
