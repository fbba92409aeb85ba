/*
 * Applies the stored notification period to WorkManager. Never cancels the tagged job and, on O
 * and later, deletes the notification channel. Any other value enqueues NotifyWork to run hourly
 * while a network connection is available.
 */
package com.meldetro.libschedule

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.meldetro.libutils.PrefsHelper
import java.util.concurrent.TimeUnit

class ScheduleMain(private val context: Context) {

    private var prefs = PrefsHelper(context)

    fun changeSchedule() {
        if (prefs.read("notification_period", "Weekly") == "Never") {
            val wm = WorkManager.getInstance(context)
            wm.cancelAllWorkByTag("content_notification_tag")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                notificationManager.deleteNotificationChannel("content_notification_channel")
            }

            return
        }

        val constrains = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The hourly interval only sets how often NotifyWork runs. The hour window and the Daily
        // or Weekly thresholds are checked inside the worker.
        val notifyDrop = PeriodicWorkRequest.Builder(
            NotifyWork::class.java, 1, TimeUnit.HOURS
        )
            .setConstraints(constrains)
            .addTag("content_notification_tag")
            .build()

        val wm = WorkManager.getInstance(context)

        // REPLACE cancels any queued or running work under this unique name before starting the
        // new request, so repeated changeSchedule calls leave one job.
        wm.enqueueUniquePeriodicWork(
            "content_notification_work", ExistingPeriodicWorkPolicy.REPLACE, notifyDrop
        )
    }
}
