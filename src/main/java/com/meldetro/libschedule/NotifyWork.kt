/*
 * Runs as the periodic background job that decides whether to ask the repository about new
 * content, and calls NotifySend when new content is reported. It stops early outside hours 8 to
 * 21, when the period is Never, or when the app was launched too recently. Otherwise it blocks its
 * worker thread until the repository callback fires or one minute passes.
 */
package com.meldetro.libschedule

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.velrolin.sgfunnyquotes.R
import com.meldetro.libconn.ConnMain
import com.meldetro.libconn.database.SigaRepository
import com.meldetro.libutils.PrefsHelper
import com.meldetro.libutils.StaticLib
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class NotifyWork(context: Context, params: WorkerParameters) : Worker(context, params) {

    private lateinit var prefs: PrefsHelper
    private lateinit var repo: SigaRepository

    override fun doWork(): Result {
        val context = applicationContext
        // Init
        ConnMain().connInit(context)
        prefs = PrefsHelper(context)
        repo = SigaRepository(context.getString(R.string.cat_id).toInt(), "last", prefs.getUsercode())

        // If current hour isn't in [8, 21] - end worker
        val currentDate = Date()
        val cal = Calendar.getInstance()
        cal.time = currentDate
        val currentHour = cal[Calendar.HOUR_OF_DAY]
        // HOUR_OF_DAY runs from 0 to 23 in the device time zone. For example, 7 or 22 ends the
        // run, while 8 and 21 pass. Returning success keeps the periodic work scheduled.
        if (currentHour < 8 || currentHour > 21) return Result.success()

        // If the app wasn't launched for at least 12 hr and the notification period has passed - start repository fetching
        var newContentRequest = false

        val lastNotification = prefs.read("last_notification_time", System.currentTimeMillis())
        // On the first run the default is persisted, so the notification age counts from that run
        // and the first notification waits a full period.
        if (!prefs.prefs.contains("last_notification_time")) prefs.write("last_notification_time", lastNotification)
        val notifPeriod = prefs.read("notification_period", "Weekly")
        val lastLaunch = prefs.read("last_launch_time", System.currentTimeMillis())

        if (notifPeriod != "Never") {
            if (StaticLib.ageHours(lastLaunch) >= 12) {
                val notifHours = StaticLib.ageHours(lastNotification)
                // Example: Weekly with an age of 170 sets the flag, while 160 does not. Daily
                // needs 23 or more. Any other stored period string never sets it.
                if ((notifPeriod == "Weekly" && notifHours >= 167) || (notifPeriod == "Daily" && notifHours >= 23))
                    newContentRequest = true
            }
        }

        if (newContentRequest) {
            val answered = CountDownLatch(1)
            val contentStateListener: (Boolean) -> Unit = {
                if (it) {
                    NotifySend(applicationContext).newContentAvailable()
                }
                answered.countDown()
            }

            // Retrofit answers on the main thread, so this background thread waits for it: the
            // notification is sent while the work runs.
            repo.checkNewContent(contentStateListener)
            answered.await(1, TimeUnit.MINUTES)
        }

        return Result.success()
    }
}
