package com.meldetro

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.meldetro.libconn.ConnMain
import com.meldetro.libutils.PrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs a notification worker as WorkManager runs it, against the stub server: [schedule] enqueues
 * the periodic work under [workName], and [runAt] runs it once at a chosen local hour. Both workers
 * share the test of the hours and of the Never period.
 */
abstract class WorkerTest(private val workName: String, private val schedule: (Context) -> Unit) {
    protected val app = RuntimeEnvironment.getApplication()
    protected val prefs = PrefsHelper(app)
    /**
     * runAt changes the default time zone, so the original is kept here and restored in done().
     */
    private val zone = TimeZone.getDefault()
    /**
     * JUnit builds a new instance per test, so start is that test's own clock reading.
     */
    protected val start = System.currentTimeMillis()
    private lateinit var server: StubServer
    /** Runs work on its own thread, as on a device, and counts the finished runs. */
    private val ran = AtomicInteger()
    /**
     * The count rises only after a task finishes, so runAt returns only once a run has ended.
     */
    private val executor = Executor { task -> Thread { task.run(); ran.incrementAndGet() }.start() }

    @Before
    fun init() {
        server = StubServer.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(executor).build())
        ConnMain.connInit(app)
        // Launched and last notified a day ago, so the Daily period has passed.
        val dayAgo = start - 25 * 3600_000L
        prefs.write("last_launch_time", dayAgo)
        prefs.write("last_notification_time", dayAgo)
        prefs.write("notification_period", "Daily")
    }

    @After
    fun done() {
        server.stop()
        TimeZone.setDefault(zone)
    }

    /**
     * get() blocks until WorkManager answers, with the state of every work under workName.
     */
    protected fun work() = WorkManager.getInstance(app).getWorkInfosForUniqueWork(workName).get()

    /** Schedules the work and runs it once, at [hour] local time; answers the notifications. */
    protected fun runAt(hour: Int, runs: Boolean = true): List<Notification> {
        // Picks an offset that makes the local hour equal hour. For example, 14:xx UTC and hour 22
        // give +8 h, and hour 2 gives -12 h. Minutes stay unchanged.
        TimeZone.setDefault(SimpleTimeZone(((hour - start / 3600_000 % 24) * 3600_000).toInt(), "test"))
        schedule(app)
        val before = ran.get()
        // single() throws if schedule left no work, or more than one, under workName.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work().single().id)
        // When runs is false nothing waits, and the notifications are read at once.
        if (runs) waitUntil { ran.get() > before }
        return shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
    }

    @Test
    fun outsideHoursPostsNothingAndNeverCancels() {
        assertEquals(0, runAt(22).size)
        // With the Never period the work ends CANCELLED and posts nothing.
        prefs.write("notification_period", "Never")
        assertEquals(0, runAt(12, runs = false).size)
        assertEquals(WorkInfo.State.CANCELLED, work().single().state)
    }
}
